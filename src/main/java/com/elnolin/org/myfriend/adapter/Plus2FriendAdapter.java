/*
 * Binds contacts who are members into item_myfriend rows and shows a letter heading only on the
 * first row of each letter. That row is found by scanning the data with getPositionForSection.
 * Rows with one letter sit together under a heading only if the list arrives sorted by firstName.
 * A tap passes the member's mId to FriendInformationActivity.
 */
package com.elnolin.org.myfriend.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SectionIndexer;

import com.elnolin.org.R;
import com.elnolin.org.base.refresh.superadapter.SuperAdapter;
import com.elnolin.org.base.refresh.superadapter.SuperViewHolder;
import com.elnolin.org.myfriend.FriendInformationActivity;
import com.elnolin.org.myfriend.model.PlusFriendModel;

import java.util.List;

/**
 * The phone-book contacts who are members, A to Z, with a letter heading over each group; the
 * side bar jumps to a letter through getPositionForSection. A tap opens the member's page, where
 * they are added.
 */
public class Plus2FriendAdapter extends SuperAdapter<PlusFriendModel> implements SectionIndexer {

    String cardCode;

    public Plus2FriendAdapter(Context context, List<PlusFriendModel> items, String cardCode) {
        super(context, items, R.layout.item_myfriend);
        this.cardCode = cardCode;
    }

    @Override
    public void onBind(SuperViewHolder helper, int viewType, int layoutPosition, final PlusFriendModel item) {
        helper.setVisibility(R.id.myfriend_newfriends, View.GONE);
        String firstName = item.getFirstName() == null ? "" : item.getFirstName();
        // The upper-cased first character is matched against the first row having that letter;
        // e.g. rows with letters A, A, B get headings at 0 and 2 only. An empty or null firstName
        // gets no heading.
        if (firstName.length() > 0 && layoutPosition == getPositionForSection(firstName.toUpperCase().charAt(0))) {
            helper.setVisibility(R.id.item_myfriend_title, View.VISIBLE);
            helper.setText(R.id.userTitle, firstName);
        } else {
            helper.setVisibility(R.id.item_myfriend_title, View.GONE);
        }
        helper.setText(R.id.item_friend_name, item.getPhoneBookName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), FriendInformationActivity.class)
                        .putExtra("mId", item.getmId()));
            }
        });
    }

    /** The first row whose letter is section, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getData().size(); i++) {
            String firstName = getData().get(i).getFirstName();
            // section is a character code, so a side bar passing 'B' compares as 66; the scan
            // starts from the top on each call.
            if (firstName != null && firstName.length() > 0 && firstName.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
