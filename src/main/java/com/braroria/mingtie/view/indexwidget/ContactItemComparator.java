package com.braroria.mingtie.view.indexwidget;

import com.braroria.mingtie.entity.FriendEntity;

import java.util.Comparator;

/**
 * 按首字母排序.
 */
public class ContactItemComparator implements Comparator<FriendEntity> {
    @Override
    public int compare(FriendEntity lhs, FriendEntity rhs) {
        // An entry with no first letter is ordered before the others; two such entries are equal.
        if (lhs.getFirstLetter() != null && rhs.getFirstLetter() != null) {
            return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
        } else {
            return lhs.getFirstLetter() != null ? 1 : rhs.getFirstLetter() != null ? -1 : 0;
        }
    }
}
