/*
 * Declares the injection methods that DaggerHomePageComponent implements, backed by
 * HomePageModule.
 */
package com.fenvinor.school.moduel.homepage.inject;

import com.fenvinor.school.moduel.homepage.fragment.HomePageFragment;

import dagger.Component;

@Component(modules = {HomePageModule.class,HomePageModule.class})
public interface HomePageComponent {

    void inject(HomePageFragment view);
    void inject(HomeTopModule module);

}
