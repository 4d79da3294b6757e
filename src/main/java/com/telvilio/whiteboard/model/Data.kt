/*
 * Declares an empty class that implements Serializable and holds nothing.
 */
package com.telvilio.whiteboard.model

import java.io.Serializable

class Data : Serializable
