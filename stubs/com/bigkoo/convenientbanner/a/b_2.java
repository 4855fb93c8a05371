// Stand-in for the ConvenientBanner library: a page holder (creates the page view, then binds it).
package com.bigkoo.convenientbanner.a;

import android.content.Context;
import android.view.View;

public interface b_2<T> {
    View a(Context context);

    void a(Context context, int position, T data);
}
