/*
 * Single shared NeoDb user-id source that answers each request with the current id from
 * UserSession, reading it on every call rather than storing it.
 */
package com.fennedor.guild.util;

import com.feximin.neodb.core.UserIdFetcher;
import com.fennedor.guild.util.session.UserSession;

final class UserIdFetcherImpl implements UserIdFetcher {
	private static final UserIdFetcherImpl instance = new UserIdFetcherImpl();

	private UserIdFetcherImpl() {
	}

	public static UserIdFetcher getInstance() {
		return instance;
	}

	@Override
	public String fetchUserId() {
		return UserSession.getCurrentUserId();
	}
}
