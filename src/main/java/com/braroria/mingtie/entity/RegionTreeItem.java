package com.braroria.mingtie.entity;

import java.util.ArrayList;
import java.util.List;

public class RegionTreeItem
{
	/**
	 * childs starts as an empty list, but setChilds can replace it with any list, null included.
	 */
	List<RegionItem> childs = new ArrayList<RegionItem>();

	/**
	 * @param childs
	 *            the childs to set
	 */
	public void setChilds(List<RegionItem> childs)
	{
		this.childs = childs;
	}

	/**
	 * @return the childs
	 */
	public List<RegionItem> getChilds()
	{
		return childs;
	}
}
