/*
 * Serves fragments and their tab titles from two parallel lists filled in order by addFragment, so
 * position i gives the i-th fragment added and its title.
 */
package com.ralbelio.cleanmasternew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

  private ArrayList<Fragment> fragments;
  /**
   * Kept the same length as fragments because addFragment always appends to both.
   */
  private ArrayList<String> titles;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm);
    fragments = new ArrayList<>();
    titles = new ArrayList<>();
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Appends one page at the end; both lists grow together, so the fragment and its title share the
   * same position.
   */
  public void addFragment(Fragment fragment, String title) {
    fragments.add(fragment);
    titles.add(title);
  }
}
