/*
 * Fills rows of a contact-style list with city names and reports a tapped city on the default
 * EventBus as an UpDataShi event. Rows reuse the contact layout, so the friend icon and avatar are
 * hidden and only the display name shows. The issertch flag travels with the city so the receiver
 * can tell which mode the list was in.
 */
package com.example.pc.zst_sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;
import com.example.pc.zst_sdk.bean.CityListBean;
import com.example.pc.zst_sdk.bean.ContactBean;
import com.example.pc.zst_sdk.dial.contact.widget.ContactItemInterface;
import com.example.pc.zst_sdk.dial.contact.widget.ContactListAdapter;
import com.example.pc.zst_sdk.utils.Event;
import com.example.pc.zst_sdk.view.ImageTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCityAdapter extends ContactListAdapter {
        private boolean issertch=false;
    private Context context;
    private int itemType;


    public SelectCityAdapter(Context context, int layoutResId, List<ContactItemInterface> adapterItems, int itemType) {
        super(context, layoutResId, adapterItems);

        this.context = context;
        this.itemType = itemType;
    }

    public boolean isIssertch() {
        return issertch;
    }

    public void setIssertch(boolean issertch) {
        this.issertch = issertch;
    }

    @Override
    public void populateDataForRow(View parentView, ContactItemInterface item, int position) {
        // Every item must be a CityListBean.DataBean, or this cast throws a ClassCastException.
        CityListBean.DataBean city = (CityListBean.DataBean) item;
        TextView tvName = (TextView) parentView.findViewById(R.id.tvContactName);
        ImageView friendIcon= (ImageView) parentView.findViewById(R.id.zst_friend_ico);
        TextView telephone = (TextView) parentView.findViewById(R.id.tvTele);
        ImageTextView image = (ImageTextView) parentView.findViewById(R.id.ivAvatar);
        friendIcon.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        tvName.setText(city.getDisplayInfo());
        // To listen for a click on a row
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // issertch is read when the tap happens, not when the row is bound, so a later
                // setIssertch also affects rows already on screen.
                EventBus.getDefault().post(new Event.UpDataShi(city,issertch));
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(ContactBean bean);
        }


}
