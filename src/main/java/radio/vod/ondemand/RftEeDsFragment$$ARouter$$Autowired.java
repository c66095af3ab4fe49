package radio.vod.ondemand;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * ARouter's injector for RftEeDsFragment (as its annotation processor writes one): the route's
 * "rtfType" (1 TV, 2 radio) and "channel" (the column's channel) arguments.
 */
public class RftEeDsFragment$$ARouter$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        RftEeDsFragment substitute = (RftEeDsFragment) target;
        if (substitute.getArguments() != null) {
            substitute.rtfType = substitute.getArguments().getInt("rtfType", substitute.rtfType);
            substitute.channel = substitute.getArguments().getParcelable("channel");
        }
    }
}
