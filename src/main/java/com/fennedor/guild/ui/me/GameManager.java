/*
 * Keeps, per user id, the list of games the user has downloaded, and sorts games into installed or
 * fully downloaded on this device. gamesByUser is the shared cache, and every read or write of it
 * happens while synchronized on that map. loadUserGames fills it from the UserGame table on a
 * miss, loadFromCache replaces it with the server's list, and cacheGame adds one game before
 * reporting the download to the server. getGames and getLocalGames pick a source by status and
 * filter or convert it with excludeInstalled or toLocalGames; both return null when nobody is
 * logged in.
 */
package com.fennedor.guild.ui.me;

import com.feximin.downloader.Downloader;
import com.feximin.downloader.Peanut;
import com.feximin.neodb.core.DBQuery;
import com.fennedor.guild.api.ApiResult;
import com.fennedor.guild.api.GuildApi;
import com.fennedor.guild.entity.Game;
import com.fennedor.guild.entity.LocalGame;
import com.fennedor.guild.entity.UserGame;
import com.fennedor.guild.util.AppPackageManager;
import com.fennedor.guild.util.CommonUtils;
import com.fennedor.guild.util.InstanceCache;
import com.fennedor.guild.util.rx.RxHelper;
import com.fennedor.guild.util.session.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameManager {
    /**
     * Keyed by user id; entries are replaced with new ArrayLists, except when loadUserGames fills
     * an empty cached list in place.
     */
    private final Map<String, List<Game>> gamesByUser = new HashMap<>(1);

    private GameManager() {

    }

    public static GameManager getInstance() {
        // The single shared instance comes from InstanceCache.
        return InstanceCache.getInstance(GameManager.class);
    }

    // status 1: games kept locally for the user, status 2: games loaded from the server
    public List<LocalGame> getLocalGames(int status) {
        // Stays null when logged out or when status is neither 1 nor 2.
        List<LocalGame> localGames = null;
        if (UserSession.isLoggedIn()) {
            String userId = UserSession.getCurrentUserId();
            if (status == 1) {
                // Status 1 reads memory or the database; status 2 goes to the server.
                List<Game> games = loadUserGames(userId);
                localGames = toLocalGames(games);
            } else if (status == 2) {
                List<Game> games = loadFromCache(userId);
                localGames = toLocalGames(games);
            }
        }
        return localGames;
    }

    public List<Game> getGames(int status) {
        List<Game> games = null;
        if (UserSession.isLoggedIn()) {
            String userId = UserSession.getCurrentUserId();
            if (status == 1) {
                games = loadUserGames(userId);
                // Games already installed or fully downloaded are removed from what the list page
                // shows.
                games = excludeInstalled(games);
            } else if (status == 2) {
                games = loadFromCache(userId);
                games = excludeInstalled(games);
            }
        }
        return games;
    }

    public void cacheGameAsync(Game game) {
        if (UserSession.isLoggedIn()) {
            // Skipped when logged out; otherwise cacheGame runs off the caller's thread through
            // RxHelper.
            RxHelper.runInBackground(GameCacheAction.create(this, game));
        }
    }

    public List<Game> loadFromCache(String userId) {
        List<Game> games = null;
        synchronized (gamesByUser) {
            // The server call runs while holding the lock, so loadUserGames and cacheGame on other
            // threads wait until it returns.
            ApiResult result = GuildApi.getInstance().loadUserGames(userId);
            if (result.isSuccess()) {
                games = (List<Game>) result.data;
                // A copy of the returned list is cached; on failure the cache entry is left as it
                // was and null is returned.
                games = new ArrayList<>(games);
                gamesByUser.put(userId, games);
            }

            return games;
        }
    }

    public List<Game> loadUserGames(String userId) {
        synchronized (gamesByUser) {
            List<Game> games = gamesByUser.get(userId);
            // A hit needs a non-empty list; null or empty triggers a database query by userId.
            if (CommonUtils.isEmpty(games)) {
                List userGames = DBQuery.obtain(UserGame.class)
                        .where("userId").eq(userId)
                        .endSelect();
                if (CommonUtils.isNotEmpty(userGames)) {
                    // An empty cached list is reused and filled in place; only a missing entry
                    // gets a new list.
                    if (games == null) {
                        games = new ArrayList<>(userGames.size());
                    }
                    games.addAll(userGames);
                    gamesByUser.put(userId, games);
                }
            }
            // Returns the cached value unchanged, null or empty, when the database has no rows
            // either.
            return games;
        }
    }

    /**
     * Runs on the RxHelper worker. It adds the game once by equals and then notifies the server;
     * the game goes into a copy of the list, put inside the synchronized block.
     */
    void cacheGame(Game game) {
        String userId = UserSession.getCurrentUserId();
        synchronized (gamesByUser) {
            // loadUserGames re-enters the same monitor, which Java allows, so the read and the put
            // below happen as one step.
            List<Game> games = loadUserGames(userId);
            games = games == null ? new ArrayList<>(1) : new ArrayList<>(games);
            if (!games.contains(game)) {
                games.add(game);
            }
            gamesByUser.put(userId, games);
        }

        // Runs after the lock is released, so a slow server call does not block other cache users.
        GuildApi.getInstance().downloadGame(game);
    }

    public static <T extends Game> List<LocalGame> toLocalGames(List<T> games) {
        // Null or empty input returns null, not an empty list.
        if (CommonUtils.isEmpty(games)) {
            return null;
        }
        List<LocalGame> installedGames = new ArrayList<>(1);
        List<LocalGame> cachedGames = new ArrayList<>(1);
        // Installed games come first, then fully downloaded ones; a game that is neither is left
        // out. Example: [A installed, B downloaded, C half-downloaded] gives [A(true), B(false)].
        for (T g : games) {
            String packageName = g.getPackageName();
            boolean isInstall = AppPackageManager.getInstance().isPackageInstalled(packageName);
            if (isInstall) {
                installedGames.add(toLocalGame(g, true));
            } else {
                Peanut peanut = Downloader.getInstance().getCachePeanut(g.getUrl());
                if (peanut != null) {
                    String destFile = peanut.getDestFile();
                    File file = new File(destFile);
                    // A download counts only when the file exists and its length equals the
                    // downloader's recorded total size, so partial files are skipped.
                    if (CommonUtils.isFileExists(destFile) && file.length() == peanut.getTotalSize()) {
                        cachedGames.add(toLocalGame(g, false));
                    }
                }
            }
        }

        List<LocalGame> localGames = new ArrayList<>(installedGames.size() + cachedGames.size());
        localGames.addAll(installedGames);
        localGames.addAll(cachedGames);
        return localGames;
    }

    /**
     * Removes every game toLocalGames reports, installed or fully downloaded, and keeps the rest
     * in their original order.
     */
    public static <T extends Game> List<Game> excludeInstalled(List<T> games) {
        if (CommonUtils.isEmpty(games)) {
            return null;
        }
        List<LocalGame> localGames = toLocalGames(games);
        if (CommonUtils.isEmpty(localGames)) {
            // Nothing to remove, so the input list itself is returned, not a copy.
            return (List<Game>) (List) games;
        }
        List<Game> excludedGame = new ArrayList<>();
        for (T game : games) {
            boolean installed = false;
            for (LocalGame lg : localGames) {
                // Matching uses Game.equals; the nested loop compares each game against each local
                // game.
                if (lg.getGame().equals(game)) {
                    installed = true;
                    break;
                }
            }
            if (!installed) {
                excludedGame.add(game);
            }
        }
        return excludedGame;
    }

    private static LocalGame toLocalGame(Game game, boolean isInstalled) {
        LocalGame localGame = new LocalGame();
        localGame.setGame(game);
        localGame.setInstall(isInstalled);

        return localGame;
    }
}
