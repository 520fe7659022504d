/*
 * Tracks one call at a time in callingNumber, which is set only after the call-back request
 * succeeds and cleared when a state poll reports idle. Polling runs through the shared stateQuery
 * Runnable on the handler. queryState cancels any pending post, asks for the state and posts
 * itself again while the call is still active. onDestroy removes the pending post, so no poll
 * outlives the page.
 */
package com.example.pc.zst_sdk.dial.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.StringMsgorIdParser;
import com.example.pc.zst_sdk.utils.http.TeleconferenceHttp;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 电话页：拨号盘输入号码，呼叫时请服务器回拨（先呼入本机，再接通对方），挂断结束回拨，页面显示通话状态
 */
public class DialActivity extends BaseActivity {
    /** 通话中每隔多久查询一次状态 */
    private static final long STATE_INTERVAL = 5000;

    private TextView dialNumber;
    private TextView dialState;
    /** 正在回拨的号码，没有通话时为 null */
    private String callingNumber;
    /**
     * Created on the thread that builds the activity, the main thread, so stateQuery runs there
     * and may touch the views.
     */
    private final Handler handler = new Handler();
    private final Runnable stateQuery = new Runnable() {
        @Override
        public void run() {
            queryState();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial);
        initView();
    }

    @Override
    protected void initView() {
        dialNumber = findViewById(R.id.dial_number);
        dialState = findViewById(R.id.dial_state);
        // 拨号盘上每个键把自己的字符加到号码后面
        ViewGroup pad = findViewById(R.id.dial_pad);
        // Each child of dial_pad is cast to TextView when clicked, so the pad must hold only text
        // keys.
        for (int i = 0; i < pad.getChildCount(); i++) {
            pad.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialNumber.append(((TextView) v).getText());
                }
            });
        }
        // These three keys use the activity itself as their listener and are handled in onClick
        // below.
        findViewById(R.id.dial_delete).setOnClickListener(this);
        findViewById(R.id.dial_call).setOnClickListener(this);
        findViewById(R.id.dial_hangup).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = dialNumber.getText().toString();
        switch (v.getId()) {
            case R.id.dial_delete:
                // Guards the empty case, where substring(0, -1) would throw; otherwise one
                // character is dropped, e.g. "138" becomes "13".
                if (!number.isEmpty()) {
                    dialNumber.setText(number.substring(0, number.length() - 1));
                }
                break;
            case R.id.dial_call:
                if (TextUtils.isEmpty(number)) {
                    ToastHelper.showToast("请输入电话号码");
                    return;
                }
                dialState.setText("正在呼叫…");
                TeleconferenceHttp.startDialBack(this, number, new StringMsgorIdParser() {
                    @Override
                    public void onSuccess(String data) {
                        // Only a successful request records the number, so hang-up and polling do
                        // nothing until the server has accepted the call.
                        callingNumber = number;
                        dialState.setText("回拨已发起，请留意来电");
                        // Starts the polling loop for the number just recorded.
                        queryState();
                    }

                    // 失败的提示由 onErrorEvent 弹出
                    @Override
                    public void onFailed(int code, String msg) {
                        dialState.setText("呼叫失败：" + msg);
                    }
                });
                break;
            case R.id.dial_hangup:
                // With no recorded call there is nothing to stop, so the key does nothing.
                if (callingNumber == null) {
                    return;
                }
                TeleconferenceHttp.stopDialBack(this, callingNumber, new StringMsgParser() {
                    @Override
                    public void onSuccess(String data) {
                        dialState.setText("通话已结束");
                        // Polls once more so that an idle reply clears callingNumber and ends the
                        // loop.
                        queryState();
                    }

                    @Override
                    public void onFailed(String data) {
                    }
                });
                break;
        }
    }

    /**
     * 查询 callingNumber 的状态并显示；空闲（state 0）时通话结束，否则过一会儿再查
     */
    private void queryState() {
        // Captures the number this request is for, so the reply can be checked against the current
        // call when it arrives.
        final String number = callingNumber;
        if (number == null) {
            return;
        }
        // Cancels a pending delayed poll, since this request schedules the next one itself.
        handler.removeCallbacks(stateQuery);
        TeleconferenceHttp.getConferenceState(this, number, new StringMsgParser() {
            @Override
            public void onSuccess(String data) throws JSONException {
                // Drops replies that arrive after the page is closing or after callingNumber has
                // changed, e.g. cleared by an earlier idle reply or replaced by a new call. A
                // stale answer thus neither updates the text nor restarts polling.
                if (isFinishing() || !number.equals(callingNumber)) {
                    return;
                }
                JSONArray states = new JSONArray(data);
                // An empty array leaves the text as it is and schedules no further poll.
                if (states.length() == 0) {
                    return;
                }
                dialState.setText(number + " " + states.getJSONObject(0).getString("stateName"));
                // Only the first entry is read. State 0 is idle and ends both the call and the
                // loop; any other value polls again after STATE_INTERVAL, 5000 ms.
                if (states.getJSONObject(0).getInt("state") == 0) {
                    callingNumber = null;
                } else {
                    handler.postDelayed(stateQuery, STATE_INTERVAL);
                }
            }

            @Override
            public void onFailed(String data) {
            }
        });
    }

    /**
     * 回拨、挂断、查询状态失败时，TeleconferenceHttp 发出 ErrorEvent（ZSTSDK 也把它转给接入方）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Event.ErrorEvent event) {
        ToastHelper.showToast(event.msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending poll so the handler no longer holds the activity through stateQuery
        // once the page is gone.
        handler.removeCallbacks(stateQuery);
    }
}
