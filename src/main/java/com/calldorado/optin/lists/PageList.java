/*
 * Ordered list of opt-in pages that finds one by exact page name, giving null when none matches.
 */
package com.calldorado.optin.lists;

import com.calldorado.optin.pages.BasePage;

import java.util.ArrayList;

public class PageList extends ArrayList<BasePage> {

	public BasePage findPage(String findThis) {
		for (BasePage basePage : this) {
			if (basePage.getPageName().equals(findThis)) {
				return basePage;
			}
		}

		return null;
	}
}
