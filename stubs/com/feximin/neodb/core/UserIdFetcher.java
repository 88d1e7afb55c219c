// Stand-in for the neodb local store (outside code no registry serves): names the user whose rows my()/insertMy() use.
package com.feximin.neodb.core;

public interface UserIdFetcher {
	String fetchUserId();
}
