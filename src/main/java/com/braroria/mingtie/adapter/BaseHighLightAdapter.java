/*
 * Base for adapters that color search terms blue in row text. setHighLightText splits a query into
 * words, and getHighLightStr then wraps the first occurrence of each word in a blue foreground
 * span, for subclasses to call when binding rows.
 */
package com.braroria.mingtie.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHighLightAdapter extends BaseAdapter
{
    private List<String> highLightList = new ArrayList<String>();

    public void setHighLightText(String highLightText)
    {
        highLightList.clear();
        // Trims the outer spaces before splitting, so "  ab cd " gives the words "ab" and "cd".
        // The previous words are always cleared first.
        highLightText = highLightText.trim();
        if (highLightText.contains(" "))
        {
            String[] words = highLightText.split(" ");
            for (String word : words)
            {
                highLightList.add(word);
            }
        }
        else
        {
            highLightList.add(highLightText);
        }
    }

    public Spannable getHighLightStr(String origString)
    {
        Spannable wordtoSpan = new SpannableString(origString);
        // With no words set, the text is returned without spans.
        if (highLightList.size() == 0)
        {
            return wordtoSpan;
        }
        for (String word : highLightList)
        {
            // indexOf finds only the first match and is case-sensitive, so a word repeated in the
            // text is colored once.
            int start = origString.indexOf(word);
            if (start != -1)
            {
                int end = start + word.length();
                wordtoSpan.setSpan(new ForegroundColorSpan(Color.BLUE), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return wordtoSpan;
    }
}
