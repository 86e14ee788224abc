/*
 * Hosts the shop's six fragment pages in a ViewPager whose tab titles come from TITLES. The
 * adapter maps positions 0 to 5 onto fragments in the same order as TITLES. A page added or moved
 * therefore needs the array and the switch changed together, and getCount follows the array's
 * length.
 */
package ir.allanex.shop.activites;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import ir.allanex.shop.fragments.CategoriesFragment;
import ir.allanex.shop.fragments.LastItemsFragment;
import ir.allanex.shop.fragments.MainFragment;
import ir.allanex.shop.fragments.PopularItemsFragment;
import ir.allanex.shop.fragments.SalesItemsFragment;
import ir.allanex.shop.fragments.TopSellItemsFragment;
import ir.allanex.telegram.R;

/**
 * The shop: its six pages under a tab strip.
 */
public class ShopActivity extends AppCompatActivity {

    /**
     * One title per pager position; the array's length sets the page count.
     */
    static final String[] TITLES = {"خانه", "دسته ها", "جدیدترین", "محبوب ترین", "حراج", "پرفروش ترین"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Keeping as many off-screen pages as there are pages means no page's view is torn down
        // while swiping between them.
        pager.setOffscreenPageLimit(TITLES.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new MainFragment();
                    case 1:
                        return new CategoriesFragment();
                    case 2:
                        return new LastItemsFragment();
                    case 3:
                        return new PopularItemsFragment();
                    case 4:
                        return new SalesItemsFragment();
                    // Position 5, and any higher position, gives the top-selling page.
                    default:
                        return new TopSellItemsFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
