/*
 * Holds a HomeTopFragment and a Context given at construction and exposes them, plus a presenter,
 * as bindings. The presenter method receives this module's own two bindings, so each call builds a
 * new HomeTopPresenter around the stored view and context.
 */
package com.fenvinor.school.moduel.homepage.inject;

import android.content.Context;

import com.fenvinor.school.moduel.homepage.HomeTopPresenter;
import com.fenvinor.school.moduel.homepage.fragment.HomeTopFragment;

import dagger.Module;
import dagger.Provides;

@Module()
public class HomeTopModule {

    private HomeTopFragment homeTopView;
    private Context context;

    public HomeTopModule(HomeTopFragment view, Context context){
        this.homeTopView = view;
        this.context = context;
    }

    @Provides
    public HomeTopFragment provideView(){
        return homeTopView;
    }

    @Provides
    public Context provideContext(){
        return context;
    }

    @Provides
    public HomeTopPresenter provideDaggerPresenter(HomeTopFragment view, Context context){
        return new HomeTopPresenter(view,context);
    }
}
