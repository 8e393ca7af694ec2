/*
 * Abstract contract for a pager of fragments. Subclasses report the page count and titles, track
 * the primary fragment, and save and restore their state. It holds a DataSetObservable for
 * observers of the page data, but no method here notifies it.
 */
package pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class FragmentPagerBase {
    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount() ;


    public abstract void startUpdate(ViewGroup viewGroup) ;

    public abstract void setPrimaryItem(int position, Fragment fragment) ;




    public abstract CharSequence getPageTitle(int position) ;



    public abstract Parcelable saveState() ;



    public abstract void restoreState(Parcelable parcelable, ClassLoader classLoader) ;

}
