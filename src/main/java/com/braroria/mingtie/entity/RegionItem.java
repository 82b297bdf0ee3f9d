package com.braroria.mingtie.entity;

/**
 * A region under a RegionTreeItem.
 */
public class RegionItem {
}
