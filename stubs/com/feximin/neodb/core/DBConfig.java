// Stand-in for the neodb local store (outside code no registry serves): the database's settings and its entity classes.
package com.feximin.neodb.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DBConfig {
	Context context;
	String name;
	int version = 1;
	UserIdFetcher userIdFetcher;
	final List<Class<?>> models = new ArrayList<>();

	public DBConfig context(Context context) {
		this.context = context;
		return this;
	}

	public DBConfig name(String name) {
		this.name = name;
		return this;
	}

	public DBConfig version(int version) {
		this.version = version;
		return this;
	}

	public DBConfig userIdFetcher(UserIdFetcher userIdFetcher) {
		this.userIdFetcher = userIdFetcher;
		return this;
	}

	public DBConfig addModel(Class<?> model) {
		models.add(model);
		return this;
	}
}
