// Stand-in for Cardinal Components' ComponentProvider: what holds components (every entity here).
package org.ladysnake.cca.api.v3.component;

public interface ComponentProvider {
}
