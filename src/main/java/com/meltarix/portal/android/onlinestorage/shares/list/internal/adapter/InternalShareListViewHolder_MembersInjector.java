package com.meltarix.portal.android.onlinestorage.shares.list.internal.adapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InternalShareListViewHolder_MembersInjector implements MembersInjector<InternalShareListViewHolder> {
  public InternalShareListViewHolder_MembersInjector() {
  }

  public static MembersInjector<InternalShareListViewHolder> create() {
    return new InternalShareListViewHolder_MembersInjector();
  }

  @Override
  public void injectMembers(InternalShareListViewHolder instance) {
  }
}
