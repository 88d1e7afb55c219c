package com.fennedor.guild.util.error;

public class ApiException extends RuntimeException {
}
