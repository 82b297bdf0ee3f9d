package com.braroria.mingtie.ui;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.AppCase;
import com.braroria.mingtie.R;

import java.util.Collections;

/**
 * What the tests of the home screen, my card and my profile share: users with complete cards, and
 * reading and filling in screens.
 */
abstract class CardCase extends AppCase {

    /** Saves a complete card (name, photo, one company) for a user, as that user's own device would. */
    protected void saveCard(JSONObject session, String name, String company, String position) throws Exception {
        JSONObject firm = new JSONObject();
        firm.put("companyName", company);
        firm.put("position", position);
        JSONObject card = new JSONObject();
        card.put("name", name);
        card.put("headUrl", "photo" + session.getString("id"));
        card.put("cardCompanies", new JSONArray(Collections.singletonList(firm)));
        api("card/saveMyCardInfo", card, session);
    }

    /** Types into a field of a screen and taps its OK button. */
    protected static void enter(Activity screen, int field, String value) {
        ((EditText) screen.findViewById(field)).setText(value);
        screen.findViewById(R.id.ok_btn).performClick();
    }
}
