/* Stand-in for the host modelling tool's model (see README, stubs/). */
package com.yakindu.base.types;


public interface Enumerator extends Declaration {
}
