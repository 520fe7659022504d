/*
 * Phone helpers that work through the contacts provider and the audio service. A number is either
 * reduced to a bare eleven-digit mobile number or rejected. Contacts are added as one batch in
 * which each data row points back to the raw contact created first, deleted by display name, and
 * looked up by number to find a name. The audio reset uses the application-wide context kept by
 * CsipApp.
 */
package com.example.pc.zst_sdk.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.example.pc.zst_sdk.CsipApp;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * 电话号码工具
 */
public class PhoneUtile {
    /**
     * The whole string must match: a 1, then a digit from 3 to 9, then nine more digits, eleven
     * digits in all.
     */
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");

    /**
     * 手机号码规则：去掉空格、横线和 +86/86 前缀后是 11 位手机号时返回该号码，否则返回 null
     */
    public static String PhoneNumberule(String phone) {
        if (phone == null) {
            return null;
        }
        // Spaces and hyphens are removed first. A leading "+86" or "86" is then removed only when
        // exactly eleven digits follow it, so "+86 138-0013-8000" becomes "13800138000".
        String number = phone.replaceAll("[\\s-]", "").replaceFirst("^\\+?86(?=\\d{11}$)", "");
        return MOBILE.matcher(number).matches() ? number : null;
    }

    /**
     * 删除通讯录中名为 name 的联系人
     */
    public static void DeleteContact(Context context, String name) {
        // Each raw contact whose primary display name equals name exactly is deleted, and the
        // count of removed rows is discarded.
        context.getContentResolver().delete(RawContacts.CONTENT_URI,
                RawContacts.DISPLAY_NAME_PRIMARY + "=?", new String[]{name});
    }

    /**
     * 添加一个联系人，号码为 number；photo 不为空时作为头像
     */
    public static void insertContact(Context context, String name, String number, byte[] photo) {
        insertContact(context, name, new String[]{number}, photo);
    }

    /**
     * 添加一个有多个号码的联系人；photo 不为空时作为头像
     */
    public static void insertContact(Context context, String name, String[] numbers, byte[] photo) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        // Operation 0 creates a raw contact with no account. The rows below take their id from
        // this result, so it must stay first in the list.
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null)
                .withValue(RawContacts.ACCOUNT_NAME, null).build());
        // Back reference 0 fills RAW_CONTACT_ID with the id returned by operation 0.
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(CommonDataKinds.StructuredName.DISPLAY_NAME, name).build());
        // Adds one work-type phone row for each entry, trimmed, so each entry must be non-null. An
        // empty array gives a contact with only a name.
        for (String number : numbers) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Phone.NUMBER, number.trim())
                    .withValue(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_WORK).build());
        }
        if (photo != null) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                    .withValue(CommonDataKinds.Photo.PHOTO, photo).build());
        }
        // The whole batch is applied in one call. A failure is only logged, so the caller gets no
        // sign of it.
        try {
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            LogUtils.d("添加联系人失败：" + e);
        }
    }

    /**
     * 通讯录中有这个号码时返回联系人名字，否则返回 null
     */
    public static String getContactNameByPhoneNumber(Context context, String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        ContentResolver resolver = context.getContentResolver();
        // The cursor is closed by try-with-resources. When several contacts match, only the first
        // row's name is returned.
        try (Cursor cursor = resolver.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * 回拨通话后恢复声音设置：普通模式，关闭免提和静音
     */
    public static void recoveryAudioManager() {
        // CsipApp.applicationContext must already be set when this runs.
        AudioManager audioManager = (AudioManager) CsipApp.applicationContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
    }
}
