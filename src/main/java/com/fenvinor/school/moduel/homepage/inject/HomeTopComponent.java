/*
 * Declares the single injection method that DaggerHomeTopComponent implements, backed by
 * HomeTopModule.
 */
package com.fenvinor.school.moduel.homepage.inject;

import com.fenvinor.school.moduel.homepage.fragment.HomeTopFragment;

import dagger.Component;

@Component(modules = {HomeTopModule.class})
public interface HomeTopComponent {

    void inject(HomeTopFragment view);

}
