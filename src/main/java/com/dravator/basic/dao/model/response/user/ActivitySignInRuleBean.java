/*
 * Groups the rule data of a sign-in activity in nested static classes. The outer bean holds the
 * activity id and its share information. ShareInfo holds a list of SceneBean, and each SceneBean
 * names a scene by a code. RuleInfoBean is not referenced by the outer bean; it holds the reward
 * settings and its own list of streak rewards. All fields are private and have getters only.
 */
package com.dravator.basic.dao.model.response.user;

import java.util.List;

public class ActivitySignInRuleBean {
    private String id;
    private ShareInfo shareInfo;

    public String getId() {
        return id;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }


    /**
     * ShareInfo is reached only through getShareInfo, which returns null when no share information
     * was set, so callers must check it before calling getSceneList.
     */
    public static class ShareInfo {
        private List<SceneBean> sceneList;

        public List<SceneBean> getSceneList() {
            return sceneList;
        }

    }

    public static class SceneBean {
        private String code;

        public String getCode() {
            return code;
        }

    }

    /** The rules of a sign-in activity: the daily reward, the streak rewards and the make-ups. */
    public static class RuleInfoBean {
        private int perSignAward;
        private int perSignAwardType;
        private int perSignIntegralCount;
        private int perSignCoinCount;
        private int continueSignAward;
        private int continueSignType;
        /**
         * repairSignOpen is an int rather than a boolean, so it reads 0 when unset.
         */
        private int repairSignOpen;
        private int repairSignRangeDays;
        private int perDayIntegralRepairMaxCount;
        private List<ContinueSignAwardListBean> continueSignAwardList;

        public int getPerSignAward() {
            return perSignAward;
        }

        public int getPerSignAwardType() {
            return perSignAwardType;
        }

        public int getPerSignIntegralCount() {
            return perSignIntegralCount;
        }

        public int getPerSignCoinCount() {
            return perSignCoinCount;
        }

        public int getContinueSignAward() {
            return continueSignAward;
        }

        public int getContinueSignType() {
            return continueSignType;
        }

        public int getRepairSignOpen() {
            return repairSignOpen;
        }

        public int getRepairSignRangeDays() {
            return repairSignRangeDays;
        }

        public int getPerDayIntegralRepairMaxCount() {
            return perDayIntegralRepairMaxCount;
        }

        public List<ContinueSignAwardListBean> getContinueSignAwardList() {
            return continueSignAwardList;
        }


        /**
         * Each entry pairs a streak length (signDays) with an award type and its coin and integral
         * counts; continueSignAwardList can hold several such tiers.
         */
        public static class ContinueSignAwardListBean {
            private int signDays;
            private int awardType;
            private int awardCoinCount;
            private int awardIntegralCount;

            public int getSignDays() {
                return signDays;
            }

            public int getAwardType() {
                return awardType;
            }

            public int getAwardCoinCount() {
                return awardCoinCount;
            }

            public int getAwardIntegralCount() {
                return awardIntegralCount;
            }

        }
    }
}
