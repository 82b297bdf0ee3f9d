package com.braroria.mingtie.view.indexwidget;

import com.braroria.mingtie.entity.FriendEntity;

import java.util.Comparator;

/**
 * 按首字母排序.
 */
public class ContactItemComparator implements Comparator<FriendEntity> {
    @Override
    public int compare(FriendEntity lhs, FriendEntity rhs) {
        // If either first letter is null, lhs is always ordered first, even when both are null.
        if (lhs.getFirstLetter() != null && rhs.getFirstLetter() != null) {
            return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
        } else {
            return -1;
        }
    }
}
