/*
 * Certification screen that hosts a person form and an organization form in one container and
 * sends the submit button to whichever is visible. On create, loadForms fetches the certification
 * groups and the user's current state on a worker thread. It gives both values to each form as
 * arguments, adds the forms and shows the person form. The tab labels switch forms through select.
 * The forms call back through ss, to register a Handler that onDestroy clears, and through expect,
 * which closes the page after a successful submission.
 */
package com.quareto.sociax.t4.android.certification;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zhenji.R;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentOrganization;
import com.quareto.sociax.t4.android.fragment.FragmentPerson;
import com.quareto.sociax.t4.model.ModelUser;
import com.quareto.sociax.thinksnsbase.exception.ApiException;

/**
 * 身份认证：个人认证、机构认证两个表单，“提交”交给当前表单。表单附着时用 ss 登记自己的认证 Handler，
 * 提交成功后调用 expect，页面关闭等待审核。
 */
public class ActivityCertification extends QuaretoAbscractActivity {

    private FragmentPerson fragmentPerson;
    private FragmentOrganization fragmentOrganization;
    /**
     * Tab labels; the selected one is drawn red.
     */
    private TextView person_tv, organization_tv;
    /** 最近附着的表单的认证 Handler */
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.p6_activity_certification;
    }

    @Override
    public String getTitleCenter() {
        return "身份认证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentPerson = new FragmentPerson();
        fragmentOrganization = new FragmentOrganization();
        person_tv = (TextView) findViewById(R.id.p6_person_tv);
        organization_tv = (TextView) findViewById(R.id.p6_organization_tv);
        // The forms are added only after the data arrives, so until then select only recolors the
        // tabs.
        loadForms();
        person_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(true);
            }
        });
        organization_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(false);
            }
        });
        findViewById(R.id.p6_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.p6_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organization form receives the click only while the person form is hidden;
                // otherwise the person form submits.
                if (fragmentPerson.isHidden()) {
                    fragmentOrganization.OnClick();
                } else {
                    fragmentPerson.OnClick();
                }
            }
        });
    }

    /**
     * 取认证分类（tab）和我已有的认证状态（medalJson，没有时为 "none"），交给两个表单后再显示
     */
    private void loadForms() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tab;
                String medalJson;
                try {
                    // Without the groups the forms cannot be built, so a failure shows a toast and
                    // closes the page.
                    tab = new Api.Certification().getUserGroup();
                } catch (ApiException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The thread may finish after the user has left, so a finishing
                            // activity gets no further UI work.
                            if (isFinishing()) {
                                return;
                            }
                            Toast.makeText(ActivityCertification.this, "获取认证分类失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                    return;
                }
                try {
                    ModelUser my = Quareto.getMy();
                    medalJson = ((Quareto) getApplicationContext()).getCertification()
                            .getCertificationState(String.valueOf(my.getUid()), my.getToken());
                } catch (ApiException e) {
                    // A failed state lookup falls back to "none", the same value used when the
                    // user has no certification, so the forms still load.
                    medalJson = "none";
                }
                final Bundle arguments = new Bundle();
                arguments.putString("tab", tab);
                arguments.putString("medalJson", medalJson);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        fragmentPerson.setArguments(arguments);
                        // Each fragment gets its own Bundle copy, so changes one form makes to its
                        // arguments do not reach the other.
                        fragmentOrganization.setArguments(new Bundle(arguments));
                        // commitAllowingStateLoss avoids the IllegalStateException that commit
                        // would throw if this result arrives after the activity has saved its
                        // state. Both forms share one container, and the organization form starts
                        // hidden.
                        fragmentManager.beginTransaction()
                                .add(R.id.p6_certification_fl, fragmentPerson)
                                .add(R.id.p6_certification_fl, fragmentOrganization)
                                .hide(fragmentOrganization)
                                .commitAllowingStateLoss();
                        select(true);
                    }
                });
            }
        }).start();
    }

    private void select(boolean person) {
        // The transaction runs only after loadForms has added the fragments; the tab colors change
        // either way.
        if (fragmentPerson.isAdded()) {
            fragmentManager.beginTransaction()
                    .show(person ? fragmentPerson : fragmentOrganization)
                    .hide(person ? fragmentOrganization : fragmentPerson)
                    .commit();
        }
        person_tv.setTextColor(person ? Color.RED : Color.DKGRAY);
        organization_tv.setTextColor(person ? Color.DKGRAY : Color.RED);
    }

    /** 表单附着时登记它的认证 Handler */
    public void ss(Handler handler) {
        // Only the latest handler is kept, so a second call replaces the first.
        this.handler = handler;
    }

    /** 认证已提交，等待审核：关闭页面 */
    public void expect() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registered handler's queued messages and callbacks so they do not run against
        // a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
