package com.sf.api.http;

/**
 * The answer of a call whose body is empty or not read (a raw upload to a storage URL).
 */
public class EmptyResponse {
}
