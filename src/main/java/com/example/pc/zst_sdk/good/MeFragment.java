/*
 * Shows the signed-in user's profile page: avatar, nickname, ID, two balances, the app cache size
 * and an ad banner. Taps open settings screens, web pages, the version check or logout. Changing
 * the avatar is a chain of activity results: the action sheet (421) returns the camera or gallery
 * choice, the photo or picked image goes to ClipImgActivity (769), and the cropped file is
 * uploaded off the main thread. initData loads the banner and user info, and it runs again on each
 * refreshMy event. The root view is cached across view recreation, and captureManager, created in
 * initView, must exist before saving or restoring instance state.
 */
package com.example.pc.zst_sdk.good;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.ExchangeActivity;
import com.example.pc.zst_sdk.ProfileDo;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.activityacount.ActivityAccountActivity;
import com.example.pc.zst_sdk.bean.ADInfo;
import com.example.pc.zst_sdk.bean.ChanneWeblEntity;
import com.example.pc.zst_sdk.bean.UserInfoBean;
import com.example.pc.zst_sdk.chanage.ChargeCardActivity;
import com.example.pc.zst_sdk.login.LoginActivity;
import com.example.pc.zst_sdk.login.UpdatePwdActivity;
import com.example.pc.zst_sdk.utils.ActionItem;
import com.example.pc.zst_sdk.utils.ActionSheetActivity;
import com.example.pc.zst_sdk.utils.CleanDataUtils;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.DensityUtil;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToastUtil;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClipImgActivity;
import com.example.pc.zst_sdk.view.CoustonProgressDialog;
import com.example.pc.zst_sdk.view.DialogFactory;
import com.example.pc.zst_sdk.view.TopBannerView;
import com.example.pc.zst_sdk.view.WaittingDialog;
import com.gcssloop.widget.RCImageView;
import com.gd.location.service.GpsService;
import com.gd.location.untils.PollintUtils;
import com.gd.location.untils.downLoad.upgrade.AppUpgradeManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MeFragment extends Fragment {
    /**
     * Request code for the crop screen; both the camera path and the gallery path launch
     * ClipImgActivity with it, and onActivityResult sends its OK results to onClipPhotoFinished.
     */
    public final int REQUEST_CODE_CLIP_PHOTO = 769;
    /**
     * Request code for the system image picker started by openGallery.
     */
    public final int REQUEST_CODE_GALLERY = 257;
    @BindView(R.id.me_avator)
    RCImageView avator;
    @BindView(R.id.cash_size)
    TextView cashsize;
    @BindView(R.id.me_user_id)
    TextView userid;
    @BindView(R.id.me_user_area)
    TextView userguid;
    @BindView(R.id.gouwu_quan)
    TextView gouwuquan;
    private ImageCaptureManager captureManager;
    @BindView(R.id.top_banner_view)
    TopBannerView topbannerview;
    @BindView(R.id.huabei_left)
    TextView huabei;
    /**
     * Last user info parsed by initData; it stays null until the first successful fetch, which
     * shopinfo checks before opening the exchange page.
     */
    private UserInfoBean item;

    /**
     * Passes the picked image's URI to the crop screen; onActivityResult calls this only with
     * RESULT_OK.
     */
    private void clipGallery(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            ToastHelper.showToast("相册获取图片取消！");
        } else if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // 裁剪图片界面
            Intent intent = new Intent(getActivity(), ClipImgActivity.class);
            intent.setData(uri);
            startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
        } else {
            ToastHelper.showToast("相册获取图像失败！");
        }
    }



    /**
     * Checks the crop result, shows a progress dialog, then turns the URI into a File and uploads
     * it on a background thread. A code other than OK or CANCELED shows a failure toast but still
     * falls through to the null checks below.
     */
    private void onClipPhotoFinished(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            ToastHelper.showToast("裁剪图片取消！");
            return;
        } else if (resultCode != Activity.RESULT_OK) {
            ToastHelper.showToast("裁剪图片失败！");
        }
        // A null intent or a null URI ends quietly, before any dialog is shown.
        if (data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // This dialog is closed by upLoadAvatar's success or failure callback, not here.
        CoustonProgressDialog.creatDialog(getActivity(), "正在上传头像", false);
        // Resolving the URI to a file and starting the upload happen in doInBackground, so file
        // access stays off the main thread.
        new AsyncTask<Uri, Void, Void>() {
            @Override
            protected Void doInBackground(Uri... params) {
                File file = ToolUtils.getFileByUri(getActivity(), params[0]);
                upLoadAvatar(file);
                return null;
            }
        }.execute(uri);

    }

    /**
     * Sends the file to the server; on success the callback receives the new avatar URL as s.
     */
    public void upLoadAvatar(File file) {
        UrlHandle.EditUserAvatar(file, new StringMsgParser() {
            @Override
            public void onSuccess(String s) throws JSONException {
                // Posts loginReloadEvent(false) so that other subscribers reload the user state.
                EventBus.getDefault().post(new Event.loginReloadEvent(false));
                CoustonProgressDialog.closeDialog();
                // Stores the URL under "avatar_url", then Glide loads it into the avatar view with
                // source disk caching.
                CsipSharedPreferences.putString("avatar_url", s);
                Glide.with(getActivity()).load(s).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(avator);

            }

            @Override
            public void onFailed(String s) {
                CoustonProgressDialog.closeDialog();
            }
        });
    }

    /**
     * Same cancel and failure checks as the crop step; uri is the photo location that the capture
     * manager recorded when the camera was launched.
     */
    private void clipTakePhoto(int resultCode, Uri uri) {
        if (resultCode == Activity.RESULT_CANCELED) {
            ToastHelper.showToast("拍照取消！");
            return;
        } else if (resultCode != Activity.RESULT_OK) {
            ToastHelper.showToast("拍照失败！");
            return;
        }
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ClipImgActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_CLIP_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImageCaptureManager.REQUEST_TAKE_PHOTO:
                if(resultCode == Activity.RESULT_OK){
                    // The manager is created here if it is missing, so the stored photo URI can
                    // still be read.
                    if (captureManager == null) {
                        captureManager = new ImageCaptureManager(getActivity());
                    }
                    Uri path = captureManager.getmCurrenPhotoUri();
                    clipTakePhoto(resultCode, path);
                }else if (resultCode == ActionSheetActivity.PERMISSION_ERROR_CAMERA) {
                    ToastHelper.showToast("未允许使用摄像头权限，请设置！");
                }else if (resultCode == ActionSheetActivity.PERMISSION_ERROR_STORE) {
                    ToastHelper.showToast("未允许使用存储权限，请设置！");
                }else if (resultCode != Activity.RESULT_CANCELED) {
                    ToastHelper.showToast("未允许使用摄像头和存储权限，请设置！");
                }
                break;
            case REQUEST_CODE_CLIP_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    onClipPhotoFinished(resultCode, data);
                }
                break;

            case REQUEST_CODE_GALLERY:
                if(resultCode == Activity.RESULT_OK){
                    clipGallery(resultCode, data);
                }
                break;

            case 421:
                if(resultCode == Activity.RESULT_OK){
                    // The "selected" extra carries the chosen ActionItem id: 1000 takes a photo,
                    // 1001 opens the gallery. A missing extra defaults to 0, which does nothing.
                    int action = data.getIntExtra("selected", 0);
                    if (action == 1000) {
                        takePhoto();
                    } else if (action == 1001) {
                        openGallery();
                    }
                }else if(resultCode == ActionSheetActivity.PERMISSION_ERROR_CAMERA){
                    ToastHelper.showToast("未允许摄像头权限，请设置！");
                }
                break;
        }
    }

    private void  openGallery(){
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * captureManager must already exist, since initView creates it; the capture intent records the
     * photo URI that onActivityResult reads back.
     */
    private void takePhoto() {
        try {
            // Preparing the capture intent can throw IOException. It is logged and shown, and no
            // camera activity is started.
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
        } catch (IOException e) {
            e.printStackTrace();
            ToastHelper.showToast("拍照失败！");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered with each new view, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        initView();
        // A camera app may outlive this page; the photo's path comes back from the saved state.
        captureManager.onRestoreInstanceState(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves the capture manager's state so that a pending photo URI survives recreation;
     * onViewCreated reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    /**
     * Any refreshMy event reloads the banner and the user info on the main thread, because the
     * callbacks update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.refreshMy event) {
        initData();
    }
    /**
     * Kept for the fragment's lifetime, so onCreateView reuses the inflated layout instead of
     * inflating it again.
     */
    private View mRootView;
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made by the most recent onCreateView.
        currentUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Requests the banner entries for channel "11" and shows the banner only when the list is not
     * empty. Each entry becomes an ADInfo holding its image URL and target link. Failures leave
     * the banner as it was.
     */
    private void getAdvitise() {
        UrlHandle.getMainIcon2("11", new StringMsgParser() {
            @Override
            public void onSuccess(String data) throws JSONException {
                ChanneWeblEntity info = DataFactory.getInstanceByJson(ChanneWeblEntity.class, data);
                if(info.getData().size()>0){
                    topbannerview.setVisibility(View.VISIBLE);
                }else {
                    topbannerview.setVisibility(View.GONE);
                }
                ArrayList<ADInfo> infos = new ArrayList<>();
                for (ChanneWeblEntity.DataBean dataBean : info.getData()) {
                    ADInfo adInfo = new ADInfo();
                    adInfo.setImghref(dataBean.getUrlPath());
                    adInfo.setTargethref(dataBean.getTargetHref());
                    infos.add(adInfo);
                }
                ViewGroup.LayoutParams params = topbannerview.getLayoutParams();
                // The height keeps a 750:180 ratio to the window width; for example, 1080 px wide
                // gives 1080*180/750 = 259 px after integer division.
                params.height = DensityUtil.getWindowWidth(getActivity()) * 180 / 750;
                topbannerview.setLayoutParams(params);
                topbannerview.init(getActivity(),infos,0);
            }

            @Override
            public void onFailed(String s) {

            }
        });

    }

    /**
     * Binder from the latest onCreateView; onDestroyView releases it.
     */
    Unbinder currentUnbinder;
    @OnClick({R.id.my_yinsizhengce, R.id.service_list})
    public void xieyi(View view) {
        switch (view.getId()) {
            case R.id.my_yinsizhengce:
                Intent yinsi = ToolUtils.getOpenWebview(getActivity(),"https://app.example/api/privacy.html","隐私政策");
                startActivity(yinsi);
                break;
            case R.id.service_list:
                Intent yonghu = ToolUtils.getOpenWebview(getActivity(),"https://app.example/api/serviceItem.html","用户服务协议");
                startActivity(yonghu);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call the view is inflated, bound and loaded. On later calls the cached view
        // is removed from its old parent first, because a view can have only one parent and adding
        // it again would throw IllegalStateException.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_me, null);
            unbinder = ButterKnife.bind(this, mRootView);
            initView();
            initData();
        } else {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
        // Rebinds the fields to the reused view on every call and keeps the binder so
        // onDestroyView can release it.
        currentUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @OnClick(R.id.update_version)
    public void updataview() {
        // The version check and any download prompt are left to AppUpgradeManager.
        AppUpgradeManager.getInstance().checkLatestVersion(getActivity());
    }


    @OnClick({R.id.fragment_huabi_tips,R.id.fragment_gouwquan_tips})
    public void seetip(View view) {
        switch (view.getId()) {
            case R.id.fragment_huabi_tips:
                ToolUtils.toOpenForWebView(getActivity(), CsipSharedPreferences.getString("CALLFEE_TOTAL_MONEY_TIP ",""),0);
                break;
            case R.id.fragment_gouwquan_tips:
                ToolUtils.toOpenForWebView(getActivity(), CsipSharedPreferences.getString("CALLFEE_TOTAL_QUAN_TIP ",""),0);
                break;
        }

    }

    @OnClick({R.id.fragment_me_quest1, R.id.fragment_me_quest2})
    public void toquest(View view) {
        switch (view.getId()) {
            case R.id.fragment_me_quest1:
                ToolUtils.toOpenForWebView(getActivity(), CsipSharedPreferences.getString("CALLFEE_TOTAL_MONEY ",""),0);
                break;
            case R.id.fragment_me_quest2:
                ToolUtils.toOpenForWebView(getActivity(), CsipSharedPreferences.getString("CALLFEE_TOTAL_QUAN ",""),0);
                break;
        }

    }

    @OnClick(R.id.me_updata_pwd)
    public void updatapwd() {
        // An "activity-state" of 0, which is also the default when the key is unset, opens the
        // account activation page with platform 3 instead of the password change.
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            getActivity().startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform",3));
        } else {
            startActivity(new Intent(getActivity(), UpdatePwdActivity.class));
        }

    }

    @OnClick(R.id.me_chang_login)
    public void changecard() {
        // Same activation gate as updatapwd before the card change screen.
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            getActivity().startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform",3));
        } else {
            startActivity(new Intent(getActivity(), ChargeCardActivity.class));
        }

    }

    @OnClick(R.id.fragment_me_userinfo)
    public void choosetouxiang() {
        getPhotoFromCameraOrAlbum();
    }

    /**
     * Builds a two-item sheet whose ids, 1000 and 1001, come back in the "selected" extra under
     * request code 421.
     */
    public void getPhotoFromCameraOrAlbum() {
        Intent actionSheet = new Intent(getActivity(), ActionSheetActivity.class);

        /**构造action list**/
        // add action to the sheet
        ArrayList<ActionItem> actionList = new ArrayList<ActionItem>();
        actionList.add(new ActionItem(1000, "拍 照", 0));
        actionList.add(new ActionItem(1001, "从手机相册选择", 1));
        actionSheet.putParcelableArrayListExtra("actionList", actionList);
        actionSheet.putExtra("actionList", actionList);

        // start as sub activity
        startActivityForResult(actionSheet, 421);
    }

    /**
     * Creates the capture manager, which onViewCreated and takePhoto need, and shows the cache
     * size. "0.0M" stays if computing the size throws.
     */
    protected void initView() {
        captureManager = new ImageCaptureManager(getActivity());

        String cache = "0.0M";
        try {
            // 获取应用程序缓存
            cache = CleanDataUtils.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置缓存
        cashsize.setText(cache);

    }

    @OnClick(R.id.me_clear_cash)
    public void clearcache() {
        try {
            CleanDataUtils.clearAllCache(getActivity());
            String cache = CleanDataUtils.getTotalCacheSize(getActivity());
            cashsize.setText(cache);
            ToastUtil.show(getActivity(), "清除成功！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On server success this clears the token, the stored business id and phone, and the cached
     * user and ad maps. It also stops the GPS polling service, resets "sso_login", opens login
     * with the "logout" flag and finishes MainActivity through its static instance. On failure the
     * token is still cleared, but the page stays and shows the message.
     */
    private void LogoutZst(){
        UrlHandle.LoginOut(getActivity(), new StringMsgParser() {
            @Override
            public void onSuccess(String data) {
                WaittingDialog.closeDialog();
                ProfileDo.getInstance().clearToken();
                CsipSharedPreferences.putString("custom_business_id", "");
                CsipSharedPreferences.putString("phone", "");
                PollintUtils.stopPollingService(getActivity(), GpsService.class, "com.gd.location.service.GpsService");
                ProfileDo.getInstance().userInfoMap.clear();
                ProfileDo.getInstance().adInfos.clear();
                ProfileDo.getInstance().zstUserMap.clear();
                CsipSharedPreferences.putInt("sso_login", 0);
                Intent intent = new Intent(getActivity(), LoginActivity.class).putExtra("logout", true);
                startActivity(intent);
                MainActivity.instance.finish();
                MainActivity.instance = null;
            }

            @Override
            public void onFailed(String msg) {
                WaittingDialog.closeDialog();
                ProfileDo.getInstance().clearToken();
                ToastHelper.showToast(msg);
            }
        });
    }
    @OnClick(R.id.me_sign_out)
    public void logout() {
        // The cancel listener is empty, so only the confirm button calls LogoutZst.
        DialogFactory.getConfirmDialog2(getActivity(), "退出提醒", "退出当前账号,则接收不到相关信息", "取消", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutZst();

            }
        }).show();
    }

    /**
     * The banner request and the user info request run independently. The user info callback fills
     * the views and copies the nickname and phone into ProfileDo.
     */
    protected void initData() {
        getAdvitise();
        UrlHandle.getUserInfo(new StringMsgParser() {
            @Override
            public void onSuccess(String s) throws JSONException {
                Log.d("sss", "onSuccess: "+s);
                // item is replaced on each successful fetch; a failed fetch keeps the previous
                // value.
                item = DataFactory.getInstanceByJson(UserInfoBean.class,s);
                Glide.with(getActivity()).load(item.getData().getIco()).into(avator);
                userid.setText(item.getData().getNick());
                ProfileDo.getInstance().setNickname(item.getData().getNick());

                ProfileDo.getInstance().setPhone(item.getData().getPhone());
                userguid.setText("ID:" + item.getData().getUsername());
                // Concatenating with "" turns the balance values into text for display.
                huabei.setText(item.getData().getTotalmoney()+"");
                gouwuquan.setText(item.getData().getShoppingVouchers()+"");
            }

            @Override
            public void onFailed(String s) {

            }
        });
    }

    @OnClick(R.id.me_coupon_exchange)
    public void shopinfo() {
        if (CsipSharedPreferences.getInt("activity-state", 0) == 0) {
            getActivity().startActivity(new Intent(getActivity(), ActivityAccountActivity.class).putExtra("platform",3));
        } else if (item == null) {
            ToastHelper.showToast("用户信息未获取到，请稍后再试！");
        } else {
            startActivity(new Intent(getActivity(), ExchangeActivity.class).putExtra("huabeileft",item.getData().getTotalmoney()));
        }

    }
}
