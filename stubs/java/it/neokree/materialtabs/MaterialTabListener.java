package it.neokree.materialtabs;

/**
 * Stand-in for MaterialTabs (not on Maven Central): told when the user taps a tab.
 */
public interface MaterialTabListener {

    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
