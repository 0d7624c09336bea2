/*
 * Fills the appConfigRepository field of a UserLocationService that is not constructed through
 * injection. injectMembers asks the provider for a value on each call and passes it to the static
 * setter, which writes the field directly, so that field cannot be private.
 */
package com.ralvevex.app7018;

import com.ralvevex.app7018.component.network.repository.AppConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserLocationService_MembersInjector implements MembersInjector<UserLocationService> {
    private final Provider<AppConfigRepository> appConfigRepositoryProvider;

    public UserLocationService_MembersInjector(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        this.appConfigRepositoryProvider = appConfigRepositoryProvider;
    }

    @Override
    public void injectMembers(UserLocationService instance) {
        injectAppConfigRepository(instance, this.appConfigRepositoryProvider.get());
    }

    public static MembersInjector<UserLocationService> create(Provider<AppConfigRepository> appConfigRepositoryProvider) {
        return new UserLocationService_MembersInjector(appConfigRepositoryProvider);
    }

    /**
     * Overwrites any value already in the field, and stores null as given.
     */
    public static void injectAppConfigRepository(UserLocationService instance, AppConfigRepository appConfigRepository) {
        instance.appConfigRepository = appConfigRepository;
    }
}
