// Stands in for me.shaohui.bottomdialog.BaseBottomDialog (BottomDialog): the app only declares fields of this
// type and never shows one, so it is the bare bottom-dialog fragment base.
package me.shaohui.bottomdialog;

import android.support.v4.app.DialogFragment;

public abstract class BaseBottomDialog extends DialogFragment {
}
