/*
 * Connects AboutUsActivity to its views: the constructor finds the required tv_version TextView
 * under the given root, by default the window's decor view, and stores it in the activity, and
 * unbind clears that field again.
 */
package com.obvotix.sj.main.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sj.R;

public class AboutUsActivity_ViewBinding implements Unbinder {

    private AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity target) {
        this(target,target.getWindow().getDecorView());
    }


    public AboutUsActivity_ViewBinding(AboutUsActivity target,View view){
        this.target=target;
        target.tvVersion=Utils.findRequiredViewAsType(view,R.id.tv_version,"field 'tvVersion'", TextView.class);


    }
    @Override
    public void unbind() {
        AboutUsActivity target=this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;

        target.tvVersion=null;
    }


}
