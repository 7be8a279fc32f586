package com.gardania.mail2world.businesslayer;

/**
 * The server calls whose answers reach a DataListener.
 */
public enum BLMethods {
	LOGIN, REGISTER_GCM, GET_CONTACTS_FROM_SERVER, GET_CONTACTS_FROM_SERVER1, USER_INFOMATION, FOLDER
}
