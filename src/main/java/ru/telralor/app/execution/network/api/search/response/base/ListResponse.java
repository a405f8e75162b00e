/*
 * Status-wrapped reply whose "data" field is read as a JSON array of T.
 */
package ru.telralor.app.execution.network.api.search.response.base;

import java.util.List;

public class ListResponse<T> extends StatusResponse<List<T>> {
}
