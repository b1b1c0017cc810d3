// Stand-in for Cardinal Components' Component: data saved and synced through these two.
package org.ladysnake.cca.api.v3.component;

import net.minecraft.*;

public interface Component {
    void readData(class_11368 valueInput);
    void writeData(class_11372 valueOutput);
}
