// Stand-in for the ConvenientBanner library: a page holder (creates the page view, then binds it).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void bindData(Context context, int position, T data);
}
