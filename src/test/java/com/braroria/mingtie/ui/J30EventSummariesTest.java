/*
 * Writes, edits and deletes one summary from an event page, checking each step both in the page's
 * list and in the summaryVos array of the server's event detail.
 */
package com.braroria.mingtie.ui;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.braroria.mingtie.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J30: an event's summaries: written, edited and deleted.
 */
public class J30EventSummariesTest extends EventCase {

    @Test
    public void aSummaryIsWrittenEditedAndDeleted() throws Exception {
        signUp("13800000001");
        JSONObject host = signIn("13800000001");
        String id = event(host, "年会", "approval");
        YunActivityDetailActivity page = open(id, false);
        click(page, R.id.summary_btn);
        SummaryAddActivity add = tap(page, R.id.add_layout, SummaryAddActivity.class);
        // With the content still empty, OK leaves the editor open, so a blank summary is never
        // saved.
        click(add, R.id.ok_btn);
        assertFalse(add.isFinishing());
        type(add, R.id.content, "到场八十人");
        click(add, R.id.ok_btn);
        waitUntil(add::isFinishing);
        // back hands the finished editor back to the event page before its list is searched for
        // the new row.
        back(page, add);
        ListView summaries = (ListView) page.findViewById(R.id.listview);
        row(summaries, "到场八十人").performClick();

        // Tapping an existing row opens the same SummaryAddActivity, this time editing that
        // summary.
        SummaryAddActivity edit = opened(SummaryAddActivity.class);
        type(edit, R.id.content, "到场九十人");
        click(edit, R.id.ok_btn);
        waitUntil(edit::isFinishing);
        back(page, edit);
        assertEquals("到场九十人", detail(id, host).getJSONArray("summaryVos").getJSONObject(0).getString("summary"));

        row(summaries, "到场九十人").performLongClick();
        // The long-press menu's delete item removes the row, and the server's summary array drops
        // to size 0.
        choose("删除");
        waitUntil(() -> !has(summaries, "到场九十人"));
        assertEquals(0, detail(id, host).getJSONArray("summaryVos").size());
    }
}
