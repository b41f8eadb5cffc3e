package com.cylavik.im.model.remote.bean;

/**
 * The answer API's reply to a card answer (RemoteDataSource.sendCardAnswer); no field of it is read.
 */
public class AnswerData {
}
