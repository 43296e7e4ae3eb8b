/*
 * Runs the application once, builds sample data through the service beans and prints what the
 * query beans read back. The try-with-resources closes the context when main returns or throws, so
 * the example can also be started from a test.
 */
package com.ai.bmg;

import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.Extension;
import com.ai.bmg.domain.service.DomainQueryService;
import com.ai.bmg.domain.service.DomainService;
import com.ai.bmg.domain.service.DomainServiceQueryService;
import com.ai.bmg.domain.service.ExtensionQueryService;
import com.ai.bmg.domain.service.ExtensionService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * The README's example: starts the application, creates a domain with two services and an
 * extension, and prints a few lookups.
 */
public class ReadmeExample {

    public static void main(String[] args) throws Exception {
        try (ConfigurableApplicationContext context = SpringApplication.run(BmgApplication.class, args)) {
            DomainService domainService = context.getBean(DomainService.class);
            Long domainId = domainService.createDomain("Orders", "ORDER", "1.0", "Order handling", "order", "order-src");
            for (String code : new String[] {"ORDER_CREATE", "ORDER_CANCEL"}) {
                // Named in full because the imported DomainService is the service bean, not this
                // entity.
                com.ai.bmg.domain.model.DomainService service = new com.ai.bmg.domain.model.DomainService();
                service.setName(code.toLowerCase());
                service.setCode(code);
                service.setParamNames("orderId,userId");
                // Each service joins the domain created above through its generated id.
                domainService.addDomainService(domainId, service);
            }
            Extension extension = new Extension();
            extension.setCode("ORDER_CHECK");
            // The extension must point at a saved service, so the service is read back by code;
            // get(0) takes the first match.
            extension.setDomainService(context.getBean(DomainServiceQueryService.class).findByCode("ORDER_CREATE").get(0));
            context.getBean(ExtensionService.class).saveExtension(extension);

            Domain domain = context.getBean(DomainQueryService.class).findByCode("ORDER");
            System.out.println("Domain " + domain.getCode() + " has " + domain.getDomainServiceList().size() + " services");
            Extension found = context.getBean(ExtensionQueryService.class).findByCode("ORDER_CHECK");
            // These reads happen outside any transaction and work only because findByCode loads
            // the service along with the extension.
            System.out.println("Extension " + found.getCode() + " extends " + found.getDomainService().getName()
                    + " (" + found.getDomainService().getParamNames() + ")");
        }
    }
}
