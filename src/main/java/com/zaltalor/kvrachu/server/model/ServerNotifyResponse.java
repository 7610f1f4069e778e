package com.zaltalor.kvrachu.server.model;

import com.zaltalor.kvrachu.model.ServerNotify;

import java.util.List;

/**
 * Класс работы по получению сообщений от сервера
 */
public class ServerNotifyResponse extends ResponseBase<List<ServerNotify>> {
}
