/*
 * Converts call credit into shopping vouchers. The available credit comes from the "huabeileft"
 * extra and the rate from preferences. Each edit of the amount field recomputes the preview as
 * amount × rate. The exchange button checks the amount against the balance before posting it. On
 * success the screen posts Event.refreshMy so other screens reload, then closes.
 */
package com.example.pc.zst_sdk;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.ToolUtils;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;

import org.greenrobot.eventbus.EventBus;

/**
 * 话币兑换购物券：可用话币来自 extra "huabeileft"，兑换比例是登录时存下的 callFeeExchangeShoppingVouchersRate
 */
public class ExchangeActivity extends BaseActivity {
    private double left;
    private int rate;
    private EditText etNum;
    private TextView tvVouchers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        left = getIntent().getDoubleExtra("huabeileft", 0);
        // The rate falls back to 1 when nothing was stored under this exact key, which makes
        // vouchers equal to credit.
        rate = CsipSharedPreferences.getInt("callFeeExchangeShoppingVouchersRate ", 1);
        initView();
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.exchange);
        findViewById(R.id.ivRight).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.exchange_left)).setText("可用话币：" + ToolUtils.MoneyFormat(String.valueOf(left)));
        etNum = findViewById(R.id.exchange_num);
        tvVouchers = findViewById(R.id.exchange_vouchers);
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The text is rebuilt on every edit. With rate 2, typing "15" shows 30, and an
                // empty field shows 0.
                tvVouchers.setText("可得购物券：" + number() * rate);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        findViewById(R.id.ivLeft).setOnClickListener(this);
        findViewById(R.id.exchange_btn).setOnClickListener(this);
    }

    private long number() {
        String text = etNum.getText().toString().trim();
        // Surrounding spaces are trimmed first, so an empty or blank field counts as 0 rather than
        // being parsed.
        return TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity sees the click first. Besides ivLeft, the only view registered in initView
        // is exchange_btn.
        super.onClick(v);
        if (v.getId() == R.id.ivLeft) {
            finish();
            return;
        }
        long num = number();
        if (num <= 0) {
            ToastHelper.showToast("请输入兑换的话币数量！");
        } else if (num > left) {
            ToastHelper.showToast("可用话币不足！");
        } else {
            // Both numbers are sent as strings. The voucher count is computed in long arithmetic,
            // so an amount of 5 at rate 3 sends "5" and "15".
            UrlHandle.postVocharge(String.valueOf(num), String.valueOf(num * rate), new StringMsgParser() {
                @Override
                public void onSuccess(String data) {
                    ToastHelper.showToast("兑换成功！");
                    EventBus.getDefault().post(new Event.refreshMy());
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    ToastHelper.showToast(msg);
                }
            });
        }
    }
}
