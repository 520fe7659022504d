/*
 * Collects a card number, card password, phone, real name, ID number and one uploaded image, and
 * uses them to activate an account. Tapping the upload image opens an action sheet (request 421).
 * Its choice either starts the camera through captureManager or opens the gallery picker (request
 * 16). Both results return in onActivityResult, which previews the image with Glide, uploads it
 * under "activityaccount/" and stores the returned URL in uploadpath. The activate button calls
 * UrlHandle.activityAccount only when every field and uploadpath are non-empty, then opens the
 * success screen with the returned money value.
 */
package com.example.pc.zst_sdk.activityacount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.pc.zst_sdk.CsipSharedPreferences;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.ActivityAcountBean;
import com.example.pc.zst_sdk.qr.QrScanActivity;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.ActionItem;
import com.example.pc.zst_sdk.utils.ActionSheetActivity;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.UploadUtil;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.VerificationButton;

import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageCaptureManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class ActivityAccountNextActivity extends BaseActivity {

    @BindView(R.id.card_no)
    EditText cardno;
    @BindView(R.id.card_no_pwd)
    EditText cardpwd;
    @BindView(R.id.get_valicode_btn)
    VerificationButton tvVerify;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; the Glide
     * preview loads are queued through it.
     */
    private Handler mHander = new Handler();
    @BindView(R.id.ivRight)
    ImageView rightimg;
    @BindView(R.id.tvTitle)
    TextView titletext;
    @BindView(R.id.activity_account_next_idcard)
    EditText idcard;
    @BindView(R.id.card_no_phone_num)
    EditText phonenum;
    @BindView(R.id.acitity_account_upload_img)
    ImageView uploadimg;
    @BindView(R.id.activity_account_next_tip)
    TextView nexttips;
    @BindView(R.id.realname_editor)
    EditText realname;

    /**
     * Stays empty until an upload succeeds, and activityaccount refuses to submit while it is
     * empty. Each later successful upload overwrites it.
     */
    private String uploadpath = "";
    /**
     * Matched in onActivityResult, so it must differ from 421 and from
     * ImageCaptureManager.REQUEST_TAKE_PHOTO.
     */
    public final int REQUEST_CODE_GALLERY = 16;
    private String phone;
    /**
     * Created in onCreate and recreated in onActivityResult if null. It holds the path of the file
     * the camera writes, which is saved with the instance state.
     */
    private ImageCaptureManager captureManager;

   /**
    * Runs on the main thread, so the card field can be written directly. The scanned code replaces
    * whatever was typed.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(Event.ScannerSuccess event){
        cardno.setText(event.getCode());
       //扫描获取到信息
    }

    /**
     * Fields are checked in a fixed order and only the first empty one gets a toast. For example,
     * with card number and password filled but phone empty, only the phone message appears.
     * isEmpty is used, so whitespace-only input passes.
     */
    @OnClick(R.id.activity_activity_accout)
    public void activityaccount(){

       if(cardno.getText().toString().isEmpty()){
           ToastHelper.showToast("卡号不能为空！");
       }else if(cardpwd.getText().toString().isEmpty()){
           ToastHelper.showToast("密码不能为空！");
       }else if(phonenum.getText().toString().isEmpty()){
           ToastHelper.showToast("手机号码不能为空！");
       }else if(realname.getText().toString().isEmpty()){
           ToastHelper.showToast("真实姓名不能为空！");
       }else if(idcard.getText().toString().isEmpty()){
           ToastHelper.showToast("身份证号不能为空！");
       }else if(uploadpath.isEmpty()){
           ToastHelper.showToast("请等待图片上传完成！");
       } else{
           //可以上传
           UrlHandle.activityAccount(cardno.getText().toString(),
                   cardpwd.getText().toString(),
                   phonenum.getText().toString(),realname.getText().toString(),
                   idcard.getText().toString(),uploadpath,new StringMsgParser(){
                       @Override
                       public void onSuccess(String response) throws JSONException {

                           Log.d("sss", "onSuccess: "+response);
                           // The response JSON is mapped to ActivityAcountBean, and its money
                           // value goes out as the "value" extra, which the success screen reads
                           // with getFloatExtra.
                           ActivityAcountBean activityAcountBean = DataFactory.getInstanceByJson(ActivityAcountBean.class,response);
                           startActivity(new Intent(ActivityAccountNextActivity.this, ActivityAccountSuccessActivity.class)
                           .putExtra("value",activityAcountBean.getMoney()));
                           // Finishing removes the form, so leaving the success screen does not
                           // come back to it.
                           finish();
                       }

                       @Override
                       public void onFailed(String response) {

                       }
                   });

       }


    }

    @OnClick(R.id.acitity_account_upload_img)
    public void uploadimg(){
        uploadimg.setFocusableInTouchMode(true);
        uploadimg.setFocusable(true);
        getPhotoFromCameraOrAlbum();
    }


    /**
     * The picker returns the chosen image's Uri in data under REQUEST_CODE_GALLERY.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }


    /**
     * Offers two choices whose ids, 1000 for camera and 1001 for album, are what case 421 compares
     * against the returned "selected" extra.
     */
    public void getPhotoFromCameraOrAlbum(){
        Intent actionSheetIntent = new Intent(this, ActionSheetActivity.class);
        //初始化类别
        ArrayList<ActionItem> actionList = new ArrayList<>();
        actionList.add(new ActionItem(1000, "拍 照", 0));
        actionList.add(new ActionItem(1001, "从手机相册选择", 1));
        actionSheetIntent.putParcelableArrayListExtra("actionList", actionList);
        actionSheetIntent.putExtra("actionList", actionList);
        // 421 is how onActivityResult recognises the action sheet's answer.
        startActivityForResult(actionSheetIntent, 421);
    }

    @Override
    public void onActivityResult(int requestCode, int resCode, Intent data){
        super.onActivityResult(requestCode, resCode, data);
        // Dispatches on which screen returned: gallery, camera or action sheet. Other request
        // codes are ignored after the superclass has seen them.
        switch (requestCode) {

            case REQUEST_CODE_GALLERY:
                if(resCode == RESULT_OK){
                    // data is read only on RESULT_OK, where the picker supplies the image Uri.
                    Uri uri = data.getData();
                    // The path prefix is set on the shared UploadUtil instance right before each
                    // upload call.
                    UploadUtil.getInstance().setPath("activityaccount/");
                    // Shows the local image at once, whether or not the upload later succeeds.
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(ActivityAccountNextActivity.this).load(uri).into(uploadimg);
                        }
                    });
                    // The remote name is the current millisecond time followed by img.png; a time
                    // of 12345 gives 12345img.png. The content Uri is first turned into a file
                    // path.
                    UploadUtil.getInstance().uploadimg(this,System.currentTimeMillis()+"img.png", ToolUtils.getFileByUri(this,uri).getPath(), new UploadUtil.uploadcallback() {
                        @Override
                        public void onsuccess(String urlpath) {
                            Log.d("ss", "onsuccess: 上传成功");
                            // Only success updates uploadpath. A failure is only logged, so a
                            // previous URL stays in place, or an empty one keeps submission
                            // blocked.
                            uploadpath = urlpath;
                        }

                        @Override
                        public void failer(String message) {
                            Log.d("ss", message);
                        }
                    });
                }
                break;
            case ImageCaptureManager.REQUEST_TAKE_PHOTO:
                //相机拍照返回
                if (resCode == RESULT_OK) {
                    // Normally already set by onCreate; rebuilt here so getCurrentPhotoPath has an
                    // object to read from.
                    if(captureManager == null){
                        captureManager = new ImageCaptureManager(this);
                    }
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(ActivityAccountNextActivity.this).load(captureManager.getCurrentPhotoPath()).into(uploadimg);
                        }
                    });
                    UploadUtil.getInstance().setPath("activityaccount/");
                    // Same upload flow as the gallery case, but from the file the camera wrote.
                    UploadUtil.getInstance().uploadimg(this,System.currentTimeMillis()+"img.png", captureManager.getCurrentPhotoPath(), new UploadUtil.uploadcallback() {
                        @Override
                        public void onsuccess(String urlpath) {
                            Log.d("ss", "onsuccess: 上传成功");
                            uploadpath = urlpath;
                        }

                        @Override
                            public void failer(String message) {
                            Log.d("ss", message);
                        }
                    });

                }else if(resCode == ActionSheetActivity.PERMISSION_ERROR_CAMERA){
                    // Non-OK camera results map to permission toasts: camera, storage, or both for
                    // any other code. RESULT_CANCELED shows nothing.
                    ToastHelper.showToast("未允许使用摄像头权限，请设置！");
                }else if(resCode == ActionSheetActivity.PERMISSION_ERROR_STORE){
                    ToastHelper.showToast("未允许使用存储权限，请设置！");
                }else if(resCode != RESULT_CANCELED){
                    ToastHelper.showToast("未允许使用摄像头和存储权限，请设置！");
                }
                break;
            case 421:
                //选择图片对话框返回
                if(resCode==RESULT_OK){
                    // Defaults to 0 when the extra is absent, which matches neither id, so nothing
                    // opens.
                    int selected = data.getIntExtra("selected", 0);
                    if (selected == 1000) {
                        takePhoto();
                    } else if (selected == 1001) {
                       openGallery();
                    }
                }else if(resCode==ActionSheetActivity.PERMISSION_ERROR_CAMERA){
                    // Only a camera permission error is reported. Other non-OK results from the
                    // sheet are dropped.
                    ToastHelper.showToast("未允许摄像头权限，请设置！");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Starts the capture under request code 1. If the capture file cannot be created, the
     * exception is printed and shown, and no camera opens.
     */
    private void takePhoto() {
        try {
            Intent intent = captureManager.dispatchTakePictureIntent();
            startActivityForResult(intent, ImageCaptureManager.REQUEST_TAKE_PHOTO);
        }catch (IOException e) {
            e.printStackTrace();
            ToastHelper.showToast("拍照失败！");
        }
    }


    /**
     * Checks only that the phone text is non-empty and exactly 11 characters long; an 11-character
     * entry passes and a 10-character one is rejected, and digits are not checked.
     */
    @OnClick(R.id.get_valicode_btn)
    public void onVerification(View view) {
        phone = phonenum.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(ActivityAccountNextActivity.this,"请输入手机号码",Toast.LENGTH_SHORT).show();
            return;
        }
        if (phone.length() != 11) {
            Toast.makeText(ActivityAccountNextActivity.this,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
            return;
        }


        // Disabled before the request so repeated taps send nothing more. Failure re-enables it
        // and stops its timer, and success passes the number to updateSendStatus.
        tvVerify.setEnabled(false);
        UrlHandle.GetCode(this,phone, 0, 1, new StringMsgParser() {
            @Override
            public void onSuccess(String response) throws JSONException {
                tvVerify.updateSendStatus(phone);
            }

            @Override
            public void onFailed(String response) {
                tvVerify.setEnabled(true);
                tvVerify.stopTimer();


            }
        });
    }



    /**
     * Greets with the stored user_nick, falling back to 某某 when none is saved, hides the right
     * header icon and sets the title.
     */
    @Override
    protected void initView() {
        String name = CsipSharedPreferences.getString("user_nick","某某");
        nexttips.setText("亲爱的" + name +"，成为自驾车旅游达人需激活账号，完成以下三步即可激活");
        rightimg.setVisibility(View.GONE);
        titletext.setText("激活账号");

    }

    /**
     * Order matters: the layout must exist before ButterKnife.bind, and bind must run before
     * initView touches the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_next);
        captureManager = new ImageCaptureManager(this);
        // A camera app may outlive this screen; the photo's path comes back from the saved state.
        captureManager.onRestoreInstanceState(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Stores the pending photo path so the REQUEST_TAKE_PHOTO result can still find the file if
     * the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @OnClick(R.id.activity_scaner_img)
    public void scannerimg(){
        // Started with startActivity, so no result comes back to onActivityResult; the card field
        // is filled only through onUserEvent.
        startActivity(new Intent(ActivityAccountNextActivity.this,QrScanActivity.class).putExtra("scantag",1));
    }

    @OnClick(R.id.ivLeft)
    public void left(){
       finish();
    }

}
