/*
 * Holds a fragment and a Context given at construction and exposes them, plus a presenter, as
 * bindings. The presenter method is fed from this module's own two bindings, so each call builds a
 * new presenter around the stored view and context.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import com.fenvinor.school.moduel.homepage.HomePagePresenter;
import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment;

import dagger.Module;
import dagger.Provides;

@Module()
public class HomePageModule {

    private HomePageFragment view;
    private Context context;

    public HomePageModule(HomePageFragment view, Context context){
        this.view = view;
        this.context = context;
    }

    @Provides
    public HomePageFragment providePageView(){
        return view;
    }

    @Provides
    public Context provideContext(){
        return context;
    }

    @Provides
    public HomePagePresenter provideDaggerPresenter(HomePageFragment view, Context context){
        return new HomePagePresenter(view,context);
    }


}
