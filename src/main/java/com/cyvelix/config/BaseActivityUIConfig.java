/*
 * Empty base type, so subclasses inherit only the Serializable marker.
 */
package com.cyvelix.config;

import java.io.Serializable;

public class BaseActivityUIConfig implements Serializable {
}
