/*
 * Holds the options of a volume tune request. These are whether user space and copy space are
 * tuned, the names of the volumes to tune, and either a target CPG or the current-CPG flag. The
 * setters come from TuneVolumeV1, and the getters declared here return the stored values.
 */
package com.hp.tpd.provisioning.web.v1.wrappers.volume;

import com.hp.tpd.provisioning.web.v1.model.volume.TuneVolumeV1;

import java.util.List;

public class TuneVolumeWrapperV1 implements TuneVolumeV1{
        private boolean userSpace;
        private boolean copySpace;
        /**
         * Stored separately from targetCpg, and nothing here makes the two exclusive.
         */
        private boolean currentCpg;
        /**
         * Stores the list reference as passed, so caller changes to the list show through
         * getVvsToTune.
         */
        private List<String> vvsToTune;
        private String targetCpg;

        public boolean isUserSpace() {
            return userSpace;
        }

        public boolean isCopySpace() {
            return copySpace;
        }

        public List<String> getVvsToTune() {
            return vvsToTune;
        }

        public String getTargetCpg() {
            return targetCpg;
        }

        public boolean isCurrentCpg() {
            return currentCpg;
        }

        @Override
        public void setUserSpace(boolean userSpace) {

            this.userSpace = userSpace;

        }

        @Override
        public void setCopySpace(boolean copySpace) {

            this.copySpace = copySpace;

        }

        @Override
        public void setVvsToTune(List<String> vvsToTune) {
            this.vvsToTune = vvsToTune;
        }

        @Override
        public void setTargetCpg(String targetCpg){
            this.targetCpg = targetCpg;
        }
        @Override
        public void setCurrentCpg(boolean currentCpg){
            this.currentCpg=currentCpg;
        }

}
