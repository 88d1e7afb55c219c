package com.fennedor.guild.util.error;

/**
 * A failed server call whose message RxHelper.toErrorMessage shows.
 */
public class ApiException extends RuntimeException {
}
