/*
 * Lets the user pick an area from a server-provided list and, on leaving, writes the choice into
 * the static city, cityCode and district fields of CsipApp. Each list load goes through
 * UrlHandle.getAreaList, parses the reply into a CityListBean and rebuilds the SelectCityAdapter
 * over mContactList. The two @Subscribe handlers take the picked entry from UpDataShi and UpDataQu
 * events and store it in currentcity or currentqu, which backbtn later reads. A grid panel
 * (qulist) lists sibling districts fetched by sertcharea, and the isselectqu flag records whether
 * that panel is open.
 */
package com.example.pc.zst_sdk.good;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.adapter.QuAdapter;
import com.example.pc.zst_sdk.adapter.SelectCityAdapter;
import com.example.pc.zst_sdk.bean.CityListBean;
import com.example.pc.zst_sdk.dial.contact.widget.ContactItemInterface;
import com.example.pc.zst_sdk.dial.contact.widget.ContactListViewImpl;
import com.example.pc.zst_sdk.ui.base.BaseActivity;
import com.example.pc.zst_sdk.utils.DataFactory;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.utils.GpsUtil;
import com.example.pc.zst_sdk.utils.ToastHelper;
import com.example.pc.zst_sdk.utils.http.StringMsgParser;
import com.example.pc.zst_sdk.utils.http.UrlHandle;
import com.example.pc.zst_sdk.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class SelectCityActivity extends BaseActivity {
    /**
     * Replaced by a new instance on every list response, so it is null until the first getAreaList
     * reply arrives; pnUserEvent(UpDataShi) reads its issertch flag to tell whether the list came
     * from a name search.
     */
    SelectCityAdapter adapter;
    @BindView(R.id.qu_list_devide)
    View devide;
    
    @BindView(R.id.activity_loc)
    
    TextView loctext;
    @BindView(R.id.lvContacts)
    ContactListViewImpl lvContacts;
    private int currenttab = 1;
    /**
     * Backing list handed to each new adapter; every successful load clears it and refills it from
     * the response.
     */
    protected List<ContactItemInterface> mContactList = new ArrayList();
    protected List<ContactItemInterface> mFilterList = new ArrayList();
    @BindView(R.id.img_mendian_txt)
    ClearEditText mendiantext;

    /**
     * True while the district grid and its divider are visible; only selctqu flips it.
     */
    private boolean isselectqu = false;
    @BindView(R.id.qu_list)
    RecyclerView qulist;
    private boolean issertchmode = false;
    /**
     * Last entry picked from the main list; selctqu uses its parent code and backbtn copies it
     * into CsipApp.
     */
    private CityListBean.DataBean currentcity;
    /**
     * Last district tile picked; when set, backbtn lets it override the values taken from
     * currentcity.
     */
    private CityListBean.DataBean currentqu;
    @BindView(R.id.select_qu_xian)
    TextView quxiantext;
    private QuAdapter quAdapter;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pnUserEvent(Event.UpDataQu qu) {
        currentqu=qu.getItem();
        // A grade 2 entry shows its own name alone, while any other grade gets its parent's name
        // in front, e.g. a grade 3 district shows the parent name followed by the district name.
        if(qu.getItem().getGrade()==2){
           loctext.setText("当前："+qu.getItem().getName());
        }else {
            loctext.setText("当前："+qu.getItem().getParentSmArea().getName()+qu.getItem().getName());
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pnUserEvent(Event.UpDataShi shi) {
        currentcity=shi.getItem();
        // The pick is final when the entry is the last grade or came from a name search. The label
        // is then updated and the full list is reloaded. Otherwise the list drills down one level.
        if(currentcity.getIsLastGrade()==1||adapter.isIssertch()){
            if(currentcity.getGrade()!=3) {
                loctext.setText("当前：" + currentcity.getDisplayInfo());
            }else {
                loctext.setText("当前："+currentcity.getParentSmArea().getName()+currentcity.getDisplayInfo());

            }
            initData();
        }else {
            // not the last level yet: list the children of the selected area
            sertcharea(currentcity.getCode(),true);
        }
    }
@OnClick(R.id.qu_list_devide)
public  void closetab(){
    // selctqu toggles the panel, so tapping the divider shown under an open panel closes it.
    selctqu();
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Views must be bound before initView and initData touch them, and initView must create
        // quAdapter before anything can call sertcharea.
        ButterKnife.bind(this);
        initView();
        initData();
        initListenr();



    }

    private void initListenr() {
        mendiantext.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mendiantext.setInputType(InputType.TYPE_CLASS_TEXT);
        mendiantext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts both the keyboard's search action and a hardware Enter key; event is
                    // null for plain editor actions, hence the null check.
                    if ((actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                        if (!TextUtils.isEmpty(mendiantext.getText().toString())) {
                            sertchcity(mendiantext.getText().toString());


                        } else {
                            // Empty input only shows a toast, and the current list stays as it is.
                            ToastHelper.showLongToast("请输入搜索的内容");
                            return false;
                        }

                    }
                    return false;
                }
            }


        );
        mendiantext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the search field closes an open district panel; returning false lets
                // the field still take the touch and focus.
                if(isselectqu){
                    selctqu();
                }
                return false;
            }
        });
        mendiantext.setOnTextChange(new ClearEditText.onTextChange() {
            @Override
            public void doClearText() {
                // Clearing the field restores the top-level list, and any other text change runs a
                // name search with the current text.
                initData();
            }

            @Override
            public void doViewText() {
                sertchcity(mendiantext.getText().toString());
            }
        });

    }
    @OnClick(R.id.sertch_back_btn)
    public void backbtn() {
        // With only a city picked, city and district both get its display info, so initView later
        // shows a single name because the two are equal.
        if(currentcity!=null){
            CsipApp.city=currentcity.getDisplayInfo();
            CsipApp.cityCode=currentcity.getCode()+"";
            CsipApp.district=currentcity.getDisplayInfo();
        }
        // Runs after the city block so a picked district wins: cityCode and district come from it,
        // and city becomes its parent's name.
        if(currentqu!=null){

            CsipApp.district=currentqu.getName();
            CsipApp.cityCode=currentqu.getCode()+"";
            CsipApp.city=currentqu.getParentSmArea().getName();

        }
        // Subscribers to UpDataLoc are told to re-read the CsipApp fields before the screen
        // closes.
        EventBus.getDefault().post(new Event.UpDataLoc());
        finish();
    }

    /**
     * keyword is a parent area code. When islist is true the main list is replaced by that area's
     * children; when false the results are appended to the district grid.
     */
    private void sertcharea(int keyword, boolean islist) {

        if(!islist){
            // Empties the grid first because the response is appended with addData, so reopening
            // the panel would otherwise stack old tiles.
            quAdapter.setNewData(null);
        }


        UrlHandle.getAreaList("", keyword, new StringMsgParser() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.d("sss", "onSuccess: "+ response);
                if(islist){
                    CityListBean cityAddBean = DataFactory.getInstanceByJson(CityListBean.class, response);
                    mContactList.clear();
                    mContactList.addAll(cityAddBean.getData());
                    adapter = new SelectCityAdapter(SelectCityActivity.this, R.layout.item_contact, mContactList, 0);
                    adapter.setInSearchMode(true);
                    lvContacts.setInSearchMode(true);
                    lvContacts.setAdapter(adapter);
                }else {
                    CityListBean cityAddBean = DataFactory.getInstanceByJson(CityListBean.class, response);

                    // An open panel with no sibling districts is closed again with a toast instead
                    // of staying empty.
                    if(isselectqu){
                        if(cityAddBean.getData().size()==0){
                            ToastHelper.showToast("沒有同级区县，无法切换！");
                            selctqu();
                            return;
                        }
                    }
                    quAdapter.addData(cityAddBean.getData());
                }
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * Searches areas by name, with code 0. It marks the new adapter as a search result so that the
     * next UpDataShi pick is treated as final.
     */
    private void sertchcity(String name) {
        UrlHandle.getAreaList(name, 0, new StringMsgParser() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.d("sss", "onSuccess: "+response);

                CityListBean cityAddBean = DataFactory.getInstanceByJson(CityListBean.class, response);
                mContactList.clear();
                mContactList.addAll(cityAddBean.getData());
                adapter = new SelectCityAdapter(SelectCityActivity.this, R.layout.item_contact, mContactList, 0);
                adapter.setIssertch(true);
                adapter.setInSearchMode(true);
                lvContacts.setInSearchMode(true);
                lvContacts.setAdapter(adapter);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }

    @Override
    protected void initData() {
        // An empty name with code 0 requests the top-level list; this runs at startup, after a
        // final pick and when the search text is cleared.
        UrlHandle.getAreaList("", 0, new StringMsgParser() {
            @Override
            public void onSuccess(String response) throws JSONException {
                Log.d("sss", "onSuccess: "+response);
                CityListBean cityAddBean = DataFactory.getInstanceByJson(CityListBean.class, response);
                mContactList.clear();
                mContactList.addAll(cityAddBean.getData());
                adapter = new SelectCityAdapter(SelectCityActivity.this, R.layout.item_contact, mContactList, 0);
                adapter.setInSearchMode(true);
                lvContacts.setInSearchMode(true);
                lvContacts.setAdapter(adapter);
            }

            @Override
            public void onFailed(String error) {

            }
        });


    }

    @OnClick(R.id.select_qu_xian)
    public void selctqu() {


      // Index 2 of getCompoundDrawables is the right-hand drawable; its bounds are copied because
      // setCompoundDrawables does not size drawables itself, so the layout must give this TextView
      // a right drawable.
      Drawable[] drawables= quxiantext.getCompoundDrawables();
        Drawable downArrow = getResources().getDrawable(R.mipmap.select_down);
        Drawable upArrow = getResources().getDrawable(R.mipmap.select_up);
        downArrow.setBounds(drawables[2].getBounds());
        upArrow.setBounds(drawables[2].getBounds());

        if (!isselectqu) {
            isselectqu = !isselectqu;



            quxiantext.setCompoundDrawables(null,null,upArrow,null);


            qulist.setVisibility(View.VISIBLE);
            devide.setVisibility(View.VISIBLE);
            // The grid shows areas under a parent code: CsipApp.cityCode run through
            // GpsUtil.getAreaCityCode when nothing has been picked, otherwise the parent of
            // currentcity. Integer.parseInt throws if that code is not numeric.
            sertcharea(currentcity==null? Integer.parseInt(GpsUtil.getAreaCityCode(CsipApp.cityCode)):currentcity.getParentSmArea().getCode(),false);
        } else {
            isselectqu = !isselectqu;
            quxiantext.setCompoundDrawables(null,null,downArrow,null);

            qulist.setVisibility(View.GONE);
            devide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        lvContacts.setFastScrollEnabled(true);
        // When city and district match, the label shows the name once; otherwise it shows the two
        // joined.
        if(CsipApp.city .equals(CsipApp.district))
             loctext.setText("当前："+ CsipApp.district);
        else loctext.setText("当前："+ CsipApp.city+CsipApp.district);
        // District tiles are laid out three per row.
        qulist.setLayoutManager(new GridLayoutManager(this,3));
        quAdapter = new QuAdapter(R.layout.item_quyu,new ArrayList<CityListBean.DataBean>());
        quAdapter.bindToRecyclerView(qulist);
    }


}
