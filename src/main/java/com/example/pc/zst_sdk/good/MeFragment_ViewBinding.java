/*
 * Looks up the views of a MeFragment layout under a given root, stores seven of them in the
 * fragment's fields, and wires thirteen views to click handlers on the fragment; unbind undoes
 * both. The constructor must run after the fragment's layout is inflated, because every lookup is
 * required and fails with an error naming the quoted description when the id is absent. Each
 * clickable view is also kept in a private field here, so unbind can detach its listener. unbind
 * may be called only once per binding.
 */
package com.example.pc.zst_sdk.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.view.TopBannerView;
import com.gcssloop.widget.RCImageView;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the bindings as already cleared.
     */
    private MeFragment target;

    /**
     * Must be called on the UI thread, with source being the root that contains every id below;
     * target is final because the anonymous listeners capture it.
     */
    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        target.cashsize = Utils.findRequiredViewAsType(source, R.id.cash_size, "field 'cashsize'", TextView.class);
        target.topbannerview = Utils.findRequiredViewAsType(source, R.id.top_banner_view, "field 'topbannerview'", TopBannerView.class);
        // One local is reused for each clickable view: it is found untyped, stored in its own
        // field for unbind, then given a listener.
        View view;
        // The avatar is the only view that is both stored on the fragment and clicked, so it is
        // looked up once and then cast to RCImageView.
        view = Utils.findRequiredView(source, R.id.me_avator, "field 'avator' and method 'choosetouxiang'");
        target.avator = Utils.castView(view, R.id.me_avator, "field 'avator'", RCImageView.class);
        avatorView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the main thread gets
        // back to it, so a double tap fires the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosetouxiang();
            }
        });

        target.userid = Utils.findRequiredViewAsType(source, R.id.me_user_id, "field 'userid'", TextView.class);
        target.userguid = Utils.findRequiredViewAsType(source, R.id.me_user_area, "field 'userguid'", TextView.class);
        target.huabei = Utils.findRequiredViewAsType(source, R.id.huabei_left, "field 'huabei'", TextView.class);
        target.gouwuquan = Utils.findRequiredViewAsType(source, R.id.gouwu_quan, "field 'gouwuquan'", TextView.class);
        // The service list and privacy entries share xieyi and pass the tapped view, so the
        // fragment tells them apart by the view it receives; the tips and quest pairs below do the
        // same with seetip and toquest.
        view = Utils.findRequiredView(source, R.id.service_list, "method 'xieyi'");
        serviceListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_yinsizhengce, "method 'xieyi'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.xieyi(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_tengzhao_updata_view, "method 'updataview'");
        aboutUpdataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updataview();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_huabi_tips, "method 'seetip'");
        huabiTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seetip(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_gouwquan_tips, "method 'seetip'");
        gouwuquanTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seetip(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_quest2, "method 'toquest'");
        quest2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toquest(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_me_quest1, "method 'toquest'");
        quest1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toquest(p0);
            }
        });
        // updatapwd, changecard, clearcache, logout and shopinfo take no argument, since each is
        // tied to only one view.
        view = Utils.findRequiredView(source, R.id.me_address, "method 'updatapwd'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updatapwd();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_pwd_config, "method 'changecard'");
        pwdConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changecard();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_config, "method 'clearcache'");
        cacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearcache();
            }
        });
        view = Utils.findRequiredView(source, R.id.me_login_out, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.logout();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_info, "method 'shopinfo'");
        shopInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shopinfo();
            }
        });
    }

    /**
     * Clears this binding's reference before anything else, so a second call throws instead of
     * running twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the inflated views be released while the
        // fragment object lives on.
        target.cashsize = null;
        target.topbannerview = null;
        target.avator = null;
        target.userid = null;
        target.userguid = null;
        target.huabei = null;
        target.gouwuquan = null;

        // Removing each listener matters because every anonymous listener captured the fragment,
        // so one left attached would keep the fragment reachable from its view.
        avatorView.setOnClickListener(null);
        avatorView = null;
        serviceListView.setOnClickListener(null);
        serviceListView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        aboutUpdataView.setOnClickListener(null);
        aboutUpdataView = null;
        huabiTipsView.setOnClickListener(null);
        huabiTipsView = null;
        gouwuquanTipsView.setOnClickListener(null);
        gouwuquanTipsView = null;
        quest2View.setOnClickListener(null);
        quest2View = null;
        quest1View.setOnClickListener(null);
        quest1View = null;
        addressView.setOnClickListener(null);
        addressView = null;
        pwdConfigView.setOnClickListener(null);
        pwdConfigView = null;
        cacheView.setOnClickListener(null);
        cacheView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        shopInfoView.setOnClickListener(null);
        shopInfoView = null;
    }

    /**
     * One field per clicked view, kept only so unbind can reach the views whose listeners it must
     * remove.
     */
    private View avatorView;
    private View serviceListView;
    private View privacyView;
    private View aboutUpdataView;
    private View huabiTipsView;
    private View gouwuquanTipsView;
    private View quest2View;
    private View quest1View;
    private View addressView;
    private View pwdConfigView;
    private View cacheView;
    private View logoutView;
    private View shopInfoView;
}
