/*
 * Shows customer orders in five tabs, each a FragmentCustomerOrder placed in ll_content and told
 * its tab through the "DATA" argument. The "tab" intent extra sets selet and the highlighted
 * header row. The fragment itself is built on the first onResume, where jump is still true and
 * OrderStatus creates it. Radio button clicks update selet, move the grey bottom border through
 * changUIForMyOrder, and swap in a cached or new fragment tracked by currentFragment. Calling bell
 * makes the next onResume discard the cached fragments and rebuild the current tab; the search row
 * opens SellerOrderSearchActivity.
 */
package com.quareto.sociax.t4.android.sellercentral;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import cn.zhenji.R;

import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.fragment.FragmentCustomerOrder;
import com.quareto.sociax.t4.android.fragment.FragmentSociax;

import java.util.ArrayList;
import java.util.List;

public class ActivityClienteleOrder extends QuaretoAbscractActivity {
    /**
     * Tab ids 1 to 5. The same numbers are matched by the switch in initview, passed as the "DATA"
     * argument, and compared against selet in OrderStatus.
     */
    public  static int FR_ALL = 1;
    public  static int FR_OBLIGATION = 2;
    public  static int FR_DELICERY = 3;
    public  static int FR_RECEIVING = 4;
    public  static int FR_AFTERMARKET = 5;
    private RadioButton rad_my_all;
    private RadioButton tad_my_obligation;
    private RadioButton rad_my_delivery;
    private RadioButton rad_my_receiving;
    private RadioButton rad_my_aftermarket;
    /**
     * The fragment last put in ll_content. Click handlers compare it by reference, so tapping the
     * tab that is already shown does nothing.
     */
    private FragmentSociax currentFragment;
    private RelativeLayout rl_my_all;
    private RelativeLayout rl_my_obligation;
    private RelativeLayout rl_my_delivery;
    private RelativeLayout rl_my_receiving;
    private RelativeLayout rl_my_aftermarket;
    private RelativeLayout search_rl;

    /**
     * Currently selected tab id, set from the intent and by each click. OrderStatus reads it to
     * decide which tab to rebuild.
     */
    private int selet=FR_ALL;

    private FragmentCustomerOrder fr_all;
    private FragmentCustomerOrder fr_obligation;
    private FragmentCustomerOrder fr_delivery;
    private FragmentCustomerOrder fr_receiving;
    private FragmentCustomerOrder fr_aftermarket;
    /**
     * Header rows in tab order, filled in initview. changUIForMyOrder walks it to give one row the
     * border and clear the rest.
     */
    private List<RelativeLayout> listrl=new ArrayList<>();
    /**
     * Starts true so the first onResume builds the initial fragment. onResume then clears it until
     * bell sets it again.
     */
    private boolean jump=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        ActivitySellCentral.bell=false;
    }

    private void initview() {
        // Defaults to 1 (FR_ALL) when the extra is missing. A value outside 1 to 5 matches no case
        // below and no branch in OrderStatus, so no row is highlighted and no fragment is shown.
        // For example, tab=3 highlights rl_my_delivery and later shows the delivery fragment.
        selet=getIntent().getIntExtra("tab",1);
        search_rl= (RelativeLayout) findViewById(R.id.search_rl);
        rad_my_all = (RadioButton) findViewById(R.id.rad_my_all);
        tad_my_obligation = (RadioButton) findViewById(R.id.tad_my_obligation);
        rad_my_delivery = (RadioButton) findViewById(R.id.rad_my_delivery);
        rad_my_receiving = (RadioButton) findViewById(R.id.rad_my_receiving);
        rad_my_aftermarket = (RadioButton) findViewById(R.id.rad_my_aftermarket);
        rl_my_all = (RelativeLayout) findViewById(R.id.rl_my_all);
        rl_my_obligation = (RelativeLayout) findViewById(R.id.rl_my_obligation);
        rl_my_delivery = (RelativeLayout) findViewById(R.id.rl_my_delivery);
        rl_my_receiving = (RelativeLayout) findViewById(R.id.rl_my_receiving);
        rl_my_aftermarket = (RelativeLayout) findViewById(R.id.rl_my_aftermarket);
        listrl.add(rl_my_all);
        listrl.add(rl_my_obligation);
        listrl.add(rl_my_delivery);
        listrl.add(rl_my_receiving);
        listrl.add(rl_my_aftermarket);
        // Only the header highlight is set here. The fragment for selet is created later in
        // onResume via OrderStatus, after the views and listeners exist.
        switch (selet){
            case 1:
                changUIForMyOrder(rl_my_all);
                break;
            case 2:
                changUIForMyOrder(rl_my_obligation);
                break;
            case 3:
                changUIForMyOrder(rl_my_delivery);
                break;
            case 4:
                changUIForMyOrder(rl_my_receiving);
                break;
            case 5:
                changUIForMyOrder(rl_my_aftermarket);
                break;
        }
        search_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityClienteleOrder.this, SellerOrderSearchActivity.class);
                startActivity(intent);
            }
        });
        // The five tab listeners follow one pattern: record selet and move the highlight. Then,
        // unless the tab's fragment is already current, they create it once with its "DATA" id and
        // replace ll_content with it.
        rad_my_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet=FR_ALL;
                changUIForMyOrder(rl_my_all);
                if (currentFragment != fr_all) {
                    // A null field means the tab was never opened or OrderStatus dropped it. The
                    // new fragment is kept so later clicks reuse the same instance.
                    if (fr_all == null) {
                        fr_all=new FragmentCustomerOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_ALL);
                        fr_all.setArguments(bundle);
                    }
                    currentFragment = fr_all;
                    // Each swap is added to the back stack; onKeyDown still calls finish when the
                    // back key is pressed.
                    fragmentManager.beginTransaction().replace(R.id.ll_content, fr_all).addToBackStack(null).commit();
                }
            }
        });
        tad_my_obligation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet=FR_OBLIGATION;
                changUIForMyOrder(rl_my_obligation);
                if (currentFragment != fr_obligation) {
                    if (fr_obligation == null) {
                        fr_obligation=new FragmentCustomerOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_OBLIGATION);
                        fr_obligation.setArguments(bundle);
                    }
                    currentFragment = fr_obligation;
                    fragmentManager.beginTransaction().replace(R.id.ll_content, fr_obligation).addToBackStack(null).commit();
                }
            }
        });
        rad_my_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet=FR_DELICERY;
                changUIForMyOrder(rl_my_delivery);
                if (currentFragment != fr_delivery) {
                    if (fr_delivery == null) {
                        fr_delivery=new FragmentCustomerOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_DELICERY);
                        fr_delivery.setArguments(bundle);
                    }
                    currentFragment = fr_delivery;
                    fragmentManager.beginTransaction().replace(R.id.ll_content, fr_delivery).addToBackStack(null).commit();
                }
            }
        });
        rad_my_receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet=FR_RECEIVING;
                changUIForMyOrder(rl_my_receiving);
                if (currentFragment != fr_receiving) {
                    if (fr_receiving == null) {
                        fr_receiving=new FragmentCustomerOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_RECEIVING);
                        fr_receiving.setArguments(bundle);
                    }
                    currentFragment = fr_receiving;
                    fragmentManager.beginTransaction().replace(R.id.ll_content, fr_receiving).addToBackStack(null).commit();
                }
            }
        });

        rad_my_aftermarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selet=FR_AFTERMARKET;
                changUIForMyOrder(rl_my_aftermarket);
                if (currentFragment != fr_aftermarket) {
                    if (fr_aftermarket == null) {
                        fr_aftermarket=new FragmentCustomerOrder();
                        Bundle bundle = new Bundle();
                        bundle.putInt("DATA", FR_AFTERMARKET);
                        fr_aftermarket.setArguments(bundle);
                    }
                    currentFragment = fr_aftermarket;
                    fragmentManager.beginTransaction().replace(R.id.ll_content, fr_aftermarket).addToBackStack(null).commit();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds only when jump is set: on the first resume and after bell. Other resumes, such
        // as returning from the search screen, keep the current fragment.
        if (jump==true) {
            OrderStatus();
        }
        jump=false;
    }
    /**
     * Only asks for a rebuild on the next onResume; it refreshes nothing by itself.
     */
    public void bell(){
        jump=true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Drops all cached tab fragments so each other tab is created fresh on its next click. Then shows a
     * new fragment for selet and checks its radio button. setChecked does not fire the
     * OnClickListeners, so the tab is not replaced a second time.
     */
    public void OrderStatus(){
       fr_all=null;
       fr_obligation=null;
       fr_delivery=null;
       fr_receiving=null;
       fr_aftermarket=null;
        // Example: selet is 4, so fragment(null, FR_RECEIVING) builds a new receiving fragment,
        // stores it in fr_receiving and checks rad_my_receiving. The header highlight set earlier
        // by initview or a click stays as it is.
        if (selet==FR_ALL) {
            fragment(fr_all, FR_ALL);
            rad_my_all.setChecked(true);
        } else if (selet==FR_OBLIGATION) {
            fragment(fr_obligation, FR_OBLIGATION);
            tad_my_obligation.setChecked(true);
        } else if (selet==FR_DELICERY) {
            fragment(fr_delivery, FR_DELICERY);
            rad_my_delivery.setChecked(true);
        }else if (selet==FR_RECEIVING) {
            fragment(fr_receiving, FR_RECEIVING);
            rad_my_receiving.setChecked(true);
        }else if (selet==FR_AFTERMARKET) {
            fragment(fr_aftermarket, FR_AFTERMARKET);
            rad_my_aftermarket.setChecked(true);
        }
    }

    /**
     * Builds a FragmentCustomerOrder for tab id, makes it current, stores it in the matching fr_*
     * field and replaces ll_content with it. The incoming value of the fr argument is never read.
     */
    public void fragment(FragmentCustomerOrder fr, int id) {
        // Java passes the reference by value, so this assignment does not set the caller's fr_*
        // field. The matching fr_* field is set below from id.
        fr = new FragmentCustomerOrder();
        Bundle bundle = new Bundle();
        bundle.putInt("DATA", id);
        fr.setArguments(bundle);
        currentFragment = fr;
        // An id outside 1 to 5 still shows the fragment but stores it in no field.
        if (id == FR_ALL) fr_all = fr;
        else if (id == FR_OBLIGATION) fr_obligation = fr;
        else if (id == FR_DELICERY) fr_delivery = fr;
        else if (id == FR_RECEIVING) fr_receiving = fr;
        else if (id == FR_AFTERMARKET) fr_aftermarket = fr;
        fragmentManager.beginTransaction().replace(R.id.ll_content, fr).addToBackStack(null).commit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this activity directly; super.onKeyDown still runs afterwards and its result
        // is returned.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTitleCenter() {
        // Centre title text handed to the base activity.
        return "客户订单";
    }

    @Override
    protected CustomTitle setCustomTitle() {
        return new LeftAndRightTitle(R.drawable.img_back,this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clientele_order;
    }
    /**
     * Matches rows by reference, so rl must be one of the rows in listrl; passing any other view
     * clears every border. Calls from initview come only after listrl is filled.
     */
    private void changUIForMyOrder(RelativeLayout rl) {
        for (int i = 0; i < listrl.size(); i++) {
            if (listrl.get(i)==rl){
                rl.setBackgroundDrawable(getResources().getDrawable (R.drawable.bottom_border_grey));
            }else{
                listrl.get(i).setBackgroundDrawable(null);
            }
        }
    }
}
