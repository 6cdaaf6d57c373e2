/*
 * Makes the corrected keyword in the search page's suggestion header tappable, drawn in the given
 * colour and without an underline. A tap reports the click, marks the search source as corrected
 * keyword and prepares a new search. It then drops the header and tells the parent search
 * container.
 */
package com.evmerel.theme.reslist;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.VivoDataReporter;

public final class CorrectedSearchSpan extends ClickableSpan {
    public final ResListFragmentSearch fragment;
    public final int color;

    public CorrectedSearchSpan(ResListFragmentSearch fragment, int color) {
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        fragment.correctErrorSearch = false;
        // This is reported before cfromKeyword is replaced, so the event carries the source of the
        // search being corrected.
        VivoDataReporter.reportCorrectErrorSearchEvent(true, fragment.resListInfo.correctedSearchItem, fragment.keyword,
                fragment.resListInfo.resType, fragment.cfromKeyword);
        // search source: corrected keyword
        fragment.cfromKeyword = 6;
        fragment.prepareSearchRequest();
        if (fragment.mAdapter != null && fragment.mAdapter.headViewContainsView(fragment.hotWordsMoreText)) {
            fragment.mAdapter.removeHeaderView(fragment.hotWordsMoreText);
            // The field is nulled so the next search result builds a fresh header instead of
            // finding this one.
            fragment.hotWordsMoreText = null;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ResListSearchContainerFragment) {
            ResListSearchContainerFragment search = (ResListSearchContainerFragment) parent;
            search.setCorrectErrorSearchItem(false);
            search.setFromKeyword(fragment.cfromKeyword);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
