/*
 * Edits or adds one phone book entry. initViews reads the slot from the intent and, for a slot
 * above 0, loads the book to prefill that slot's name and number. A picked photo is copied to a
 * file. submit sends the entry and photo to the slot, or without a slot for a new entry, and
 * closes the screen on success.
 */
package com.lanlerio.aqsh.ui.fun.phonebook;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.aqsh.data.entity.Device;
import com.lanlerio.aqsh.data.entity.TelBookX;
import com.lanlerio.aqsh.ui.fun.contacts.ContactsActivity;
import com.lanlerio.aqsh.view2.FormEditView;
import com.lanlerio.digmakids2.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;

import app.server.api.ServerApi;

/**
 * One phone book entry (route device/editPhoneBook, int PARAM: the entry's snum, none for a new
 * entry): name, number and a photo, saved to the watch's phone book.
 */
public class PhoneBookEditActivity extends ContactsActivity implements FormEditView {
    private static final int PICK_PHOTO = 1;
    private MaterialEditText phoneEdit, nameEdit;
    private ImageView photoView;
    /**
     * Null until a photo is picked; after that it is sent with the entry.
     */
    private File avatar;
    /**
     * 0 when no PARAM was given, which means a new entry without a slot.
     */
    private int snum;

    @Override
    public int getLayoutId() {
        return R.layout.act_phone_book_edit;
    }

    @Override
    protected void initViews() {
        phoneEdit = findViewById(R.id.edit_phone);
        nameEdit = findViewById(R.id.edit_name);
        photoView = findViewById(R.id.iv_photo);
        snum = getIntent().getIntExtra("PARAM", 0);
        photoView.setOnClickListener(v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        getSubmitView().setOnClickListener(v -> submit());
        if (snum > 0) {
            getCountView().setText(getString(R.string.contacts_snum, snum));
            // An entry of that slot, if there is one, is shown for editing.
            Device device = device();
            mAction.request("load", ServerApi.queryTelbookInfo(device.didId, device.did), r -> {
                // Every entry is checked; only the one whose snum equals this slot fills the
                // fields.
                for (TelBookX entry : r.data) {
                    if (entry.snum == snum) {
                        nameEdit.setText(entry.name);
                        phoneEdit.setText(entry.tel);
                    }
                }
            });
        }
    }

    /** Saves the entry; an empty number is refused. */
    private void submit() {
        String tel = phoneEdit.getText().toString().trim(), name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            showShortToast(R.string.no_empty);
            return;
        }
        Device device = device();
        // A timestamp is sent only with a photo: the current millisecond count as text. Without a
        // photo, both values are null.
        String time = avatar == null ? null : String.valueOf(System.currentTimeMillis());
        // A slot above 0 saves into that slot; otherwise the entry is sent through addTelBookEntry
        // without a slot.
        mAction.save("save", snum > 0 ? ServerApi.addTelBookEntryWithSnum(device.did, device.didId, snum, tel, name, avatar, time)
                : ServerApi.addTelBookEntry(device.did, device.didId, tel, name, avatar, time), this::finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick or missing data leave the current photo untouched.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked content is copied into a file that submit sends, while the preview shows the
        // original URI.
        avatar = copy(data.getData(), "phone_book_avatar.jpg");
        photoView.setImageURI(data.getData());
    }

    /**
     * These FormEditView getters hand the views of this layout to callers of that interface.
     */
    @Override
    public MaterialEditText getPhoneEdit() {
        return phoneEdit;
    }

    @Override
    public MaterialEditText getNameEdit() {
        return nameEdit;
    }

    @Override
    public TextView getHintView() {
        return findViewById(R.id.tv_hint);
    }

    @Override
    public View getActionView() {
        return photoView;
    }

    @Override
    public TextView getCountView() {
        return findViewById(R.id.tv_count);
    }

    @Override
    public TextView getSubmitView() {
        return findViewById(R.id.btn_ok);
    }

    /**
     * Empties both text fields and keeps the picked photo.
     */
    @Override
    public void clearInput() {
        phoneEdit.setText("");
        nameEdit.setText("");
    }
}
